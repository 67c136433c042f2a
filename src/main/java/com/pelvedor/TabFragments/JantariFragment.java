/*
 * Jantari betting screen: 100 rows labelled "00" to "99", each with its own amount field.
 * JantariAdapter fills the static jantariViewmodels with the row views, and filledRows reads
 * numbers and amounts straight from them; a TextWatcher given to the adapter recomputes
 * totalAmountGame on every edit. On submit, jantariBetting runs its checks in order and
 * jantariGame posts the rows to the open or close endpoint. mutablelivedata observes the shared
 * DataViewModel for the betting status and limits that those checks use.
 */
package com.pelvedor.TabFragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.JantariAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.AdminDetaisModel;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.JantariViewmodel;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;
import com.pelvedor.Utility.JsonDeserializer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

/**
 * Jantari: one amount field per jodi number 00-99. The filled rows go as one bet, open unless the
 * market is in its Close phase.
 */
public class JantariFragment extends Fragment {
    /**
     * Every row view of JantariAdapter (it clears and fills this list).
     */
    public static List<JantariViewmodel> jantariViewmodels = new ArrayList<>();

    View view;
    RecyclerView jantariRecycler;
    TextView jantariTotalAmount, jantariSubmit;
    CardView successCard;
    Button successBtn;
    ProgressBar progressBar;
    DataViewModel mainViewModel;
    List<String> labels = new ArrayList<>();
    String memberId = "";
    String marketId = "";
    String gameId = "";
    String marketName = "";
    String marketStatus = "";
    String gameName = "Jantari";
    /**
     * Kept current by the TextWatcher; read both by the funds check and as the total sent with the
     * bet.
     */
    int totalAmountGame = 0;
    /**
     * Both stay 0 until admin details arrive and parse; while the maximum is 0, any positive row
     * amount fails the maximum check.
     */
    int minimumbettingamount = 0;
    int maximumbettingamount = 0;
    /**
     * Empty until the profile arrives, so a submit before then stops at the "Active" check.
     */
    String bettingstatus = "";

    public JantariFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jantari, container, false);
        memberId = getActivity().getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        progressBar = new ProgressBar(getActivity());
        jantariRecycler = view.findViewById(R.id.jantariRecycler);
        jantariTotalAmount = view.findViewById(R.id.jantariTotalAmount);
        jantariSubmit = view.findViewById(R.id.jantariSubmit);
        successCard = view.findViewById(R.id.jantariSuccessCard);
        successBtn = view.findViewById(R.id.jantariSuccessBtn);
        // labels is a field that outlives the view, so it is cleared before refilling; otherwise a
        // recreated view would get 200 rows.
        labels.clear();
        for (int i = 0; i < 100; i++) {
            // %02d pads to two digits: 7 becomes "07", giving "00" through "99" in order.
            labels.add(String.format("%02d", i));
        }
        jantariRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row keeps its own view, so a typed amount stays with its number while scrolling.
        jantariRecycler.setItemViewCacheSize(labels.size());
        jantariRecycler.setAdapter(new JantariAdapter(getContext(), labels, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt from all rows on every edit rather than adjusted by the change, so
                // typing, deleting or replacing in any row keeps it right: rows "10" and "25" give
                // 35, and clearing "25" brings it back to 10.
                totalAmountGame = 0;
                for (String amount : filledRows().values()) {
                    totalAmountGame += toInt(amount);
                }
                jantariTotalAmount.setText(String.valueOf(totalAmountGame));
            }
        }));
        mutablelivedata();
        jantariSubmit.setOnClickListener(v -> jantariBetting());
        return view;
    }

    /**
     * Number to amount for every row with an amount typed.
     */
    Map<String, String> filledRows() {
        // LinkedHashMap keeps the order of jantariViewmodels, so the posted array follows the rows
        // as the adapter listed them.
        Map<String, String> rows = new LinkedHashMap<>();
        for (JantariViewmodel row : jantariViewmodels) {
            // The number key comes from the row's label view; if two entries share a label, the
            // later one decides, and an empty later amount removes the earlier value.
            String number = ((TextView) row.getViewtext()).getText().toString();
            // Trimmed, so an amount of only spaces counts as empty and the row is left out.
            String amount = ((EditText) row.getViewetxt()).getText().toString().trim();
            if (amount.isEmpty()) {
                rows.remove(number);
            } else {
                rows.put(number, amount);
            }
        }
        return rows;
    }

    /**
     * Any text that isn't a whole int, including "", "abc" or a number past the int range, counts
     * as 0.
     */
    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The checks of CloseGameFragment, applied to each row's amount.
     */
    void jantariBetting() {
        // Checks run in this order and the first failure shows its toast and stops: no filled
        // rows, a zero total, total above the balance, a row outside the limits, then betting
        // status.
        Map<String, String> rows = filledRows();
        if (rows.isEmpty()) {
            Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
            return;
        }
        int current_amount = Integer.parseInt(HomePageActivity.wallet_amt);
        // Reached with filled rows when every amount parses to 0, such as "0" or "abc".
        if (totalAmountGame == 0) {
            Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
            return;
        }
        // The total of all rows is compared, not each row: rows of 10 and 25 against a balance of
        // 30 fail, as 35 > 30.
        if (totalAmountGame > current_amount) {
            Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each row is held to the limits on its own: with a minimum of 10, a row of 5 fails
        // however large the total is.
        for (String amount : rows.values()) {
            if (toInt(amount) < minimumbettingamount) {
                Toast.makeText(getActivity(), "Minimum betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                return;
            } else if (toInt(amount) > maximumbettingamount) {
                Toast.makeText(getContext(), "maximum betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
            return;
        }
        // The same map that passed the checks is sent, so the bet holds exactly the validated
        // rows.
        jantariGame(rows);
    }

    void jantariGame(Map<String, String> rows) {
        // Only "Close", in any case, picks the close endpoint; any other status, including empty,
        // sends an open bet.
        boolean close = "Close".equalsIgnoreCase(marketStatus);
        JsonArray jsonArray = new JsonArray();
        // Each row becomes an object such as {"number":"07","amount":"10"}, with the amount sent
        // as the typed string.
        for (Map.Entry<String, String> row : rows.entrySet()) {
            JsonObject number = new JsonObject();
            number.addProperty("number", row.getKey());
            number.addProperty("amount", row.getValue());
            jsonArray.add(number);
        }
        JsonObject jsonObject = new JsonObject();
        // The array's key follows the same flag as BetType and the endpoint, so all three always
        // agree.
        jsonObject.add(close ? "closeGame" : "openGame", jsonArray);
        jsonObject.addProperty("MemberId", memberId);
        jsonObject.addProperty("MarketId", marketId);
        jsonObject.addProperty("GameId", gameId);
        jsonObject.addProperty("status", "Active");
        jsonObject.addProperty("MarketName", marketName);
        jsonObject.addProperty("GameName", gameName);
        jsonObject.addProperty("totalAmountGame", totalAmountGame);
        jsonObject.addProperty("BetType", close ? "Close" : "Open");
        String json = JsonDeserializer.serializeJson(jsonObject);

        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // Both endpoints take the body as the string built by JsonDeserializer.serializeJson.
        Call<DataResponse> call = close ? apiConfig.setCloseGameDetails(json) : apiConfig.setOpenGameDetails(json);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // After the fragment is detached getContext is null, so a late reply returns
                // before any toast.
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    // Only "success", in any case, counts as placed; "closed" gets its own toast,
                    // and any other status shows the server's message, or "Error occurred: " with
                    // the status when there is none.
                    if (status != null && status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Jantari Bet Success", Toast.LENGTH_SHORT).show();
                        mutablelivedata();
                        successCard.setVisibility(View.VISIBLE);
                        // The card stays up until tapped; the tap hides it and finishes the
                        // hosting activity.
                        successBtn.setOnClickListener(v -> {
                            successCard.setVisibility(View.GONE);
                            getActivity().finish();
                        });
                    } else if (status != null && status.equalsIgnoreCase("closed")) {
                        Toast.makeText(getContext(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                    } else {
                        String msg = response.body().getMessage();
                        Toast.makeText(getContext(), msg != null ? msg : "Error occurred: " + status, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The betting status from the profile, the limits from the admin details.
     */
    public void mutablelivedata() {
        // Scoped to the activity, so this is the same DataViewModel that other fragments of that
        // activity get; the observers are tied to the view's lifecycle and stop when the view is
        // destroyed.
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is read; a null or empty list leaves the status as
                // it was.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    bettingstatus = profileDetailsModals.get(0).getMember_bettingstatus();
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // Both are parsed in one try: if the minimum parses and the maximum doesn't,
                    // the new minimum is kept and the maximum stays as before, 0 at first.
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
