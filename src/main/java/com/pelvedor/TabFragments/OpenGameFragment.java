/*
 * Open-bet screen built on CloseGameFragment: it uses the parent's fields and replaces only
 * closeGame, which here posts the bet. The constructor names the game "Open Game". closeGame turns
 * the inherited list of numbers into an "openGame" array and always posts to setOpenGameDetails
 * with BetType "Open", whatever marketStatus says. On success it re-runs the inherited
 * mutablelivedata and shows the inherited success card.
 */
package com.pelvedor.TabFragments;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Utility.JsonDeserializer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for placing open bets: CloseGameFragment's form and checks, with the bet sent as an open
 * one.
 */
public class OpenGameFragment extends CloseGameFragment {

    public OpenGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        super(marketId, gameId, marketName, marketStatus);
        // Set after super, so it replaces whatever name the parent set; it goes out as GameName.
        gameName = "Open Game";
    }

    /**
     * Builds the bet from the current list, with the same amount on every number, and posts it as
     * a JSON string.
     */
    @Override
    public void closeGame() {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject number = new JsonObject();
            number.addProperty("number", list.get(i).getNumber());
            // Every number gets the same inherited amount: three numbers with amount 50 give three
            // objects, each with amount 50.
            number.addProperty("amount", amount);
            jsonArray.add(number);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("openGame", jsonArray);
        jsonObject.addProperty("MemberId", memberId);
        jsonObject.addProperty("MarketId", marketId);
        jsonObject.addProperty("GameId", gameId);
        jsonObject.addProperty("status", "Active");
        jsonObject.addProperty("MarketName", marketName);
        jsonObject.addProperty("GameName", gameName);
        // Sent as the inherited field holds it; this method does not recompute it from list and
        // amount.
        jsonObject.addProperty("totalAmountGame", totalAmountGame);
        jsonObject.addProperty("BetType", "Open");

        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.setOpenGameDetails(JsonDeserializer.serializeJson(jsonObject));
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Once detached getContext is null, so a late reply returns before the dialog or
                // any toast.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    // Only "success", in any case, counts as placed; "closed" has its own toast,
                    // and any other status shows the server's message, or "Error occurred: "
                    // followed by the status when there is none.
                    if (status != null && status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                        mutablelivedata();
                        crad_view.setVisibility(View.VISIBLE);
                        // The card stays until tapped; the tap hides it and finishes the hosting
                        // activity.
                        success_btn.setOnClickListener(v -> {
                            crad_view.setVisibility(View.GONE);
                            getActivity().finish();
                        });
                    } else if (status != null && status.equalsIgnoreCase("closed")) {
                        Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = response.body().getMessage();
                        Toast.makeText(getContext(), msg != null ? msg : "Error occurred: " + status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply or one with no body.
                    Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }
}
