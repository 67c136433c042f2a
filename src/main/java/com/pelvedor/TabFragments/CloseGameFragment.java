/*
 * Lets a user place a "Close" bet on a market. Digits typed into the numbers field are cut into
 * two-digit numbers, and each number gets the amount typed in the amount field. Text watchers on
 * the two fields, and the delete click on list rows, keep the shared list, amount and
 * totalAmountGame in step and refresh the adapter. The continue button checks the bet against the
 * wallet balance, the admin limits and the profile betting status, which the LiveData observers
 * fill in, and then closeGame posts the bet as JSON through Retrofit. A success card is shown on
 * success, and its button finishes the host activity.
 */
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

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.OpenGameListAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.AdminDetaisModel;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.GameNumberModel;
import com.pelvedor.Models.OpenGame;
import com.pelvedor.Models.OpenGameBetDatails;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Models.RequestModel;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;
import com.pelvedor.RoomDatabase.ProfileDetailListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;
import com.pelvedor.Utility.JsonDeserializer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

/**
 * Implements View.OnClickListener so that the fragment itself can be handed to the adapter, which
 * lets row delete buttons call back into onClick.
 */
public class CloseGameFragment extends Fragment implements View.OnClickListener {
    private RoomViewModel roomViewModel;

    View view;
    View.OnClickListener onClickListener;
    TextView closeGameContinue,closeGameTotalAmount;
    EditText number_betting,number_amount;
    LinearLayoutManager llm;
    ProgressBar progressBar;
    RecyclerView game_list_recycler;
    OpenGameListAdapter adapter;
    /**
     * The adapter receives this same instance, so list.clear(), add and remove change what the
     * adapter shows once setData is called.
     */
    List<GameNumberModel> list = new ArrayList<>();
    /**
     * Per-number amount kept as the typed text. It is set to "-" when cleared, and that value is
     * passed to the adapter for display.
     */
    String amount="";
    String memberId ="";
    /**
     * Always recomputed as parsed amount times list.size(). For example, amount "10" with three
     * numbers gives 30.
     */
    int totalAmountGame=0;
    /**
     * This single object is reused by every submit. Because Gson replaces a member that has the
     * same key, a repeated submit overwrites the earlier values instead of adding duplicates.
     */
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();
    String market_status="";
    DataViewModel mainViewModel;
    /**
     * Sent as GameName in the request body.
     */
    String gameName = "Close Game";
    CardView crad_view;
    Button success_btn;
    String marketId="";
    String gameId="";
    String marketName="";
    String marketStatus="";
    /**
     * Stays 0 until the admin observer delivers data, so the minimum check allows any amount
     * before then.
     */
    int minimumbettingamount=0;
    int maximumbettingamount=0;
    /**
     * Empty until profile data arrives, and while empty it fails the "Active" check in
     * closeGameBetting.
     */
    String bettingstatus ="";


    /**
     * The market id passed in here is later replaced by the activity's intent extra in
     * onCreateView.
     */
    public CloseGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first because init looks up every widget in view.
        view =inflater.inflate(R.layout.fragment_close_game, container, false);
         onClickListener=this;
        // Must run before closeGameBetting, which sets a listener on closeGameContinue, a view
        // that init finds.
        init();

        mutablelivedata();
        closeGameBetting();
        SharedPreferences customerpref = getActivity().getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        // Member id is read from the "CustomerDetails" preferences and defaults to an empty
        // string.
        memberId = customerpref.getString("CustomerId", "");
        // Overwrites the constructor's marketId with the intent extra. This is null if the intent
        // has no "marketId" extra.
        marketId=getActivity().getIntent().getStringExtra("marketId");


        return  view;
    }

    /**
     * Builds the request from the current list, amount and totalAmountGame, shows the progress
     * dialog, and sends the serialized jsonObject asynchronously.
     */
    public void closeGame() {
        try {
            // A new array is made on each call so that numbers from an earlier submit are not sent
            // again.
            jsonArray = new JsonArray();
            RequestModel requestModel = new RequestModel();
            OpenGameBetDatails openGameBetDatails = new OpenGameBetDatails();
           ArrayList<OpenGame> openGame = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // This local object shadows the field and holds one bet. For example, list
                // "12","34" with amount "10" gives
                // [{"number":"12","amount":"10"},{"number":"34","amount":"10"}].
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", list.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
                openGame.add(new OpenGame(list.get(i).getNumber(),amount));
            }

            openGameBetDatails.setGameId(gameId);
            openGameBetDatails.setMemberId(memberId);
            openGameBetDatails.setMarketId(marketId);
            openGameBetDatails.setGameName(gameName);
            openGameBetDatails.setMarketName(marketName);
            openGameBetDatails.setGamechoiceId("");
            openGameBetDatails.setStatus("Active");
            openGameBetDatails.setBetType("Close");
            openGameBetDatails.setTotalAmountGame(totalAmountGame + "");
            openGameBetDatails.setOpenGame(openGame);
            requestModel.setOpenGameBetDatails(openGameBetDatails);
            // The per-number bets go under the "closeGame" key. The total is added as a JSON
            // number here, while the details object holds it as a string.
            jsonObject.add("closeGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", gameId);
            jsonObject.addProperty("status", "Active");
                jsonObject.addProperty("MarketName", marketName);
                jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType", "Close");

            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setCloseGameDetails( gameMainJson);
            // Retrofit runs the call in the background and delivers the callbacks on the Android
            // main thread.
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The fragment may have been detached while the request was in flight. In that
                    // case getContext() and the views can no longer be used, so nothing is done.
                    if (!isAdded()) return;
                    // The body's status string decides the outcome: "success" shows the card,
                    // "closed" reports that the market is closed, and any other value shows the
                    // server message, or the status when there is no message.
                    if (response.isSuccessful() && response.body() != null) {
                        progressBar.hideDiaolg();
                        String status = response.body().getStatus();
                        if (status != null && status.equalsIgnoreCase("success")) {
                            Toast.makeText(getContext(), "Close Game Bet Success", Toast.LENGTH_SHORT).show();
                            // Calls mutablelivedata again, which registers another pair of
                            // observers on the same LiveData.
                            mutablelivedata();
                            crad_view.setVisibility(View.VISIBLE);
                            // The success button hides the card and closes the whole activity, not
                            // just this fragment.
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
                        progressBar.hideDiaolg();
                        Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // The same detach guard applies here. Past it, the dialog is hidden after the
                    // failure toast.
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Finds the widgets, attaches the adapter to the shared list, and installs the two text
     * watchers. It requires view to be inflated already.
     */
    public void init(){
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
        progressBar =new ProgressBar(getActivity());
        closeGameContinue= view.findViewById(R.id.closeGameContinue);
        number_betting= view.findViewById(R.id.number_betting);
        number_amount= view.findViewById(R.id.number_amount);
        game_list_recycler= view.findViewById(R.id.game_list_recycler);
        closeGameTotalAmount= view.findViewById(R.id.closeGameTotalAmount);
        crad_view=view.findViewById(R.id.close_game_success_layout);
        success_btn=view.findViewById(R.id.sucess_close_game_btn);
        crad_view.setVisibility(View.GONE);
        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
        // Passes the fragment as the click listener that the adapter uses for its row buttons.
        adapter = new OpenGameListAdapter(list, getContext(),onClickListener);
        game_list_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        number_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // nothing
            }
            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty amount recomputes the total against the current list. For example,
                // "25" with two numbers shows 50.
                if(!s.toString().isEmpty()){
                    amount = s.toString()+"";
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                   closeGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if(!s.toString().equalsIgnoreCase("amount")) {
                        if(list.size()>0) {
                            adapter.setData(list, s.toString());
                        }
                    }
                }else{
                    // When the amount is cleared, each row shows "-" and the total label reads 0.
                    amount = "-";
                    adapter.setData(list,amount);
                    closeGameTotalAmount.setText("0");
                }
            }
        });
        number_betting.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                // nothing
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The list is rebuilt only when the entered length is even. With an odd length,
                // the previous list and total stay as they were.
                if(!s.toString().isEmpty()){
                    amount = number_amount.getText().toString()+"";
                    // An empty amount field counts as "0", which keeps parseInt from failing and
                    // gives a total of 0.
                    if(amount.isEmpty()){
                        amount ="0";
                    }
                    // numbers are entered as consecutive two-digit pairs
                    if (check(s.length())){
                    // For example, "1234" gives "12" and "34". With amount "5", the total becomes
                    // 10.
                    List<String> temp = splitEqually(s.toString(), 2);
                    list.clear();
                    for (int i = 0; i < temp.size(); i++) {
                        list.add(new GameNumberModel(temp.get(i),false));
                    }
                    totalAmountGame = Integer.parseInt(amount) * list.size();
                   closeGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    adapter.setData(list,amount);
                    }
                }else{
                    // Clearing the numbers field empties the list, resets amount to "0" and shows
                    // a total of 0.
                    list.clear();
                    amount ="0";
                    adapter.setData(list,amount);
                    closeGameTotalAmount.setText(amount);
                }
            }
        });

    }




    /**
     * Observes on the view's lifecycle, and each call adds new observers. From the profile
     * data it takes the first entry's betting status and stores the whole list through
     * RoomViewModel. From the admin data it takes the first entry's minimum rate and maximum bid.
     */
    public void mutablelivedata() {
        mainViewModel =ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                if (profileDetailsModals != null && profileDetailsModals.size()>0){
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size()>0){
                    try {
                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount=Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    }catch (Exception e){

                    }
                }
            }

        });



    }

    /**
     * Cuts text into chunks of size characters. The capacity is the ceiling of length/size, and
     * the last chunk can be shorter: "12345" with size 2 gives "12", "34", "5". Here it is only
     * called with even lengths.
     */
    public  List<String> splitEqually(String text, int size) {
        List<String> ret = new ArrayList<>((text.length() + size - 1) / size);

        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return ret;
    }


    /**
     * True for any even length, including 0, so an empty field passes this test on its own.
     */
    private boolean check(int l){
        return l % 2 == 0;
    }

    /**
     * Checks run in this order: both fields filled and the numbers whole pairs of digits, total
     * not 0, total within the wallet, per-number amount at least the minimum, at most the maximum,
     * and betting status Active. Only then is the bet sent.
     */
    private void closeGameBetting(){
        closeGameContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single | evaluates all three conditions. If any field is blank or the number
                // of digits is odd, the generic error is shown.
                if (number_betting.getText().toString().trim().isEmpty() | number_amount.getText().toString().trim().isEmpty()
                        | !check(number_betting.length())) {
                    Toast.makeText(getContext(), "Please enter valid details ", Toast.LENGTH_SHORT).show();
                }else if( number_betting.length() != 0 | !number_amount.getText().toString().isEmpty()){
                    // Wallet balance comes from the static string HomePageActivity.wallet_amt,
                    // parsed as an int.
                    int current_amount=Integer.parseInt(HomePageActivity.wallet_amt);
                    if (totalAmountGame !=0) {
                        if(totalAmountGame <= current_amount)
                        {
                            // The per-number amount is compared as a double against the minimum
                            // and as an int against the maximum. For example, with limits 10 and
                            // 5000, amount "5" hits the minimum toast and "6000" hits the maximum
                            // toast.
                            if (Double.parseDouble(amount) < minimumbettingamount ){
                                Toast.makeText(getActivity(), "Minimum betting amount is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
                            }else if (Integer.parseInt(amount) > maximumbettingamount ){
                                Toast.makeText(getContext(), "maximum betting amount is "+String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
                            } else if (!bettingstatus.equalsIgnoreCase("Active")) {
                                Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();

                            } else {
                                // The bet is sent only when every earlier check has passed.
                                closeGame();
                            }
                        }else{
                            Toast.makeText(getContext(), "Insufficient Fund on Wallet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "please Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getContext(), "Please Enter Fields", Toast.LENGTH_SHORT).show();
                }
            }
        });







    }

    /**
     * Handles the delete button of a row. It expects the view's tag to hold that row's position as
     * an Integer.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.deleteMultiList){
            try {
                int pos = (int) v.getTag();
                // remove(int) removes by index, so the tag must be a valid position in the current
                // list.
                list.remove(pos);
                amount = number_amount.getText().toString();
                if(amount.isEmpty()) {
                    amount = "-";
                }else{
                    if(list.size()>0) {
                        // For example, deleting one of three numbers at amount 10 changes the
                        // total from 30 to 20.
                        totalAmountGame = Integer.parseInt(amount) * list.size();
                        closeGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    }else{
                        // After the last number is removed, the total is reset to 0 and rows show
                        // "-".
                        amount ="-";
                        totalAmountGame = 0;
                        closeGameTotalAmount.setText("0");
                    }
                }
                // The adapter is refreshed with the updated list and the amount display value.
                adapter.setData(list,amount);
            }catch (Exception e){

            }

        }
    }



}
