package com.pelvedor.TabFragments;

import android.content.SharedPreferences;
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
import com.pelvedor.AdapterClasses.OpenGameListAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.AdminDetaisModel;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.GameNumberModel;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;
import com.pelvedor.RoomDatabase.ProfileDetailListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;
import com.pelvedor.Utility.JsonDeserializer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

/**
 * Screen for placing open bets, the twin of CloseGameFragment: two-digit numbers typed as pairs
 * and one amount that applies to each number.
 */
public class OpenGameFragment extends Fragment implements View.OnClickListener {
    private RoomViewModel noteViewModel;

    View view;
    TextView openGameContinue, openGameTotalAmount;
    EditText number_betting, number_amount;
    ProgressBar progressBar;
    RecyclerView game_list_recycler;
    OpenGameListAdapter adapter;
    List<GameNumberModel> list = new ArrayList<>();
    String amount = "";
    String memberId = "";
    int totalAmountGame = 0;
    DataViewModel mainViewModel;
    String gameName = "Open Game";
    CardView crad_view;
    Button success_btn;
    String marketId = "";
    String gameId = "";
    String marketName = "";
    String marketStatus = "";
    int minimumbettingamount = 0;
    int maximumbettingamount = 0;
    String bettingstatus = "";

    public OpenGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_close_game, container, false);
        init();
        mutablelivedata();
        openGameBetting();
        SharedPreferences customerpref = getActivity().getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = customerpref.getString("CustomerId", "");
        return view;
    }

    /**
     * Builds the bet from the current list, with the same amount on every number, and posts it as
     * a JSON string.
     */
    public void openGame() {
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject number = new JsonObject();
            number.addProperty("number", list.get(i).getNumber());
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
        jsonObject.addProperty("totalAmountGame", totalAmountGame);
        jsonObject.addProperty("BetType", "Open");

        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.setOpenGameDetails(JsonDeserializer.serializeJson(jsonObject));
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    if (status != null && status.equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "Open Game Bet Success", Toast.LENGTH_SHORT).show();
                        mutablelivedata();
                        crad_view.setVisibility(View.VISIBLE);
                        success_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                crad_view.setVisibility(View.GONE);
                                getActivity().finish();
                            }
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
                Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                progressBar.hideDiaolg();
            }
        });
    }

    public void init() {
        noteViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        openGameContinue = view.findViewById(R.id.closeGameContinue);
        number_betting = view.findViewById(R.id.number_betting);
        number_amount = view.findViewById(R.id.number_amount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        openGameTotalAmount = view.findViewById(R.id.closeGameTotalAmount);
        crad_view = view.findViewById(R.id.close_game_success_layout);
        success_btn = view.findViewById(R.id.sucess_close_game_btn);
        crad_view.setVisibility(View.GONE);
        game_list_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OpenGameListAdapter(list, getContext(), this);
        game_list_recycler.setAdapter(adapter);
        number_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (list.size() > 0) {
                        adapter.setData(list, amount);
                    }
                } else {
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }
            }
        });
        number_betting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    amount = number_amount.getText().toString();
                    if (amount.isEmpty()) {
                        amount = "0";
                    }
                    // numbers are entered as consecutive two-digit pairs
                    if (s.length() % 2 == 0) {
                        list.clear();
                        for (int start = 0; start < s.length(); start += 2) {
                            list.add(new GameNumberModel(s.toString().substring(start, start + 2), false));
                        }
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                        adapter.setData(list, amount);
                    }
                } else {
                    list.clear();
                    amount = "0";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText(amount);
                }
            }
        });
    }

    /**
     * The betting status from the profile, the limits from the admin details.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getActivity(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    bettingstatus = profileDetailsModals.get(0).getMember_bettingstatus();
                    noteViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getActivity(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * The same checks, in the same order, as CloseGameFragment.
     */
    private void openGameBetting() {
        openGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number_betting.getText().toString().trim().isEmpty() || number_amount.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                    return;
                }
                int current_amount = Integer.parseInt(HomePageActivity.wallet_amt);
                if (totalAmountGame == 0) {
                    Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
                } else if (totalAmountGame > current_amount) {
                    Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                } else if (Double.parseDouble(amount) < minimumbettingamount) {
                    Toast.makeText(getActivity(), "Minimum betting amount is " + minimumbettingamount, Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(amount) > maximumbettingamount) {
                    Toast.makeText(getContext(), "maximum betting amount is " + maximumbettingamount, Toast.LENGTH_SHORT).show();
                } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                    Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
                } else {
                    openGame();
                }
            }
        });
    }

    /**
     * Removes the tapped row and recomputes the total from the amount field.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deleteMultiList) {
            int pos = (int) v.getTag();
            if (pos < 0 || pos >= list.size()) {
                return;
            }
            list.remove(pos);
            amount = number_amount.getText().toString();
            if (amount.isEmpty() || list.isEmpty()) {
                amount = "-";
                totalAmountGame = 0;
                openGameTotalAmount.setText("0");
            } else {
                totalAmountGame = Integer.parseInt(amount) * list.size();
                openGameTotalAmount.setText(String.valueOf(totalAmountGame));
            }
            adapter.setData(list, amount);
        }
    }
}
