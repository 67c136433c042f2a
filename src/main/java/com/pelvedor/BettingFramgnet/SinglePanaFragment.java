/*
 * Lets a member pick one or more numbers from a searchable dialog, enter one point amount that
 * applies to each, and submit them together as a single bid. init binds the views and listeners,
 * and mutablelivedata observes DataViewModel for the profile (wallet balance and betting status),
 * the number catalog, the admin minimum and maximum, and wallet updates. The selected numbers live
 * in `list`, which the dialog's NumberListAdapter and the on-screen OpenGameListAdapter share.
 * Every change to that list or to the amount recomputes totalAmountGame as amount times selection
 * count. singlePanaValidation gates submission and then calls openGame for a regular market or
 * openGameStartLine for star-line, each of which posts JSON through Retrofit and shows a success
 * card.
 */
package com.pelvedor.BettingFramgnet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.NumberListAdapter;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for the number picker text, the submit button, the dialog OK
 * button, row selection (layout_Selection) and row deletion (deleteMultiList). The last two arrive
 * from adapters that were given this fragment as their listener, with the row position in the
 * view's tag.
 */
public class SinglePanaFragment extends Fragment implements View.OnClickListener {
    View view;
    TextView date, SinglePanaNumbertextView, totalAmountSinglePana, toolbarTitle;
    EditText points;
    TextView submit, okSingleDigit, submitSingleDigite;
    Button succesBtnSinglePana;
    RecyclerView game_list_recycler, game_list_recycler_singlePana;
    RadioGroup radioGroup;
    Button succesBtn;
    RadioButton open, close;
    Dialog dialog;
    OpenGameListAdapter adapter;
    NumberListAdapter numberListAdapter;
    /**
     * Holds "Open" or "Close". init sets it from marketStatus, and the radio group listener keeps
     * it in step with the checked button.
     */
    String bettype = "";
    LinearLayoutManager llm;
    CardView successSinglePanaBat;
    RelativeLayout scrollview;
    /**
     * gameNumberModels is the full catalog the dialog lists, and list is the current selection.
     * Both start empty, and list is replaced by the adapter's selection on every row click.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>(), list = new ArrayList<>();
    /**
     * Raw text of the points field, sent as the per-number amount. It becomes "-" when the field
     * is empty or nothing is selected, and the adapters show that as the placeholder.
     */
    String amount = "0";
    /**
     * Request body shared by both submit methods. Gson's add and addProperty replace a member with
     * the same key, so a resubmit overwrites the values it sets again.
     */
    JsonObject jsonObject = new JsonObject();
    JsonArray jsonArray = new JsonArray();
    String number = "";
    MediaPlayer mediaPlayer;
    String gameName = "Single Pana";
    LinearLayout ralativeLayoutGroupViewSinglepana;
    /**
     * Stays 0 until admin details arrive or if they fail to parse.
     */
    private int minimumbettingamount = 0;
    /**
     * Last text typed in the dialog's search box. It is written back into the box when the dialog
     * is built.
     */
    String lastsearchtext = "";
    LinearLayout layout;
    View.OnClickListener onClickListener;
    /**
     * While this is still 0, every positive amount fails the maximum check in
     * singlePanaValidation.
     */
    int maximumbettingamount = 0;
    /**
     * Filled from the first profile entry. Submission needs "Active", compared ignoring case.
     */
    String singlePanaPoints, bettingstatus = "";
    ImageView titleicon;
    public TextView wallet_balanceToolbar;

    /**
     * totalAmountGame is a decimal string equal to amount times the number of selections, and it
     * is null until first computed.
     */
    String memberId, marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine, totalAmountGame;
    /**
     * True until showDialog builds the dialog. After that, clicks on the number text reuse the
     * same dialog and adapter.
     */
    boolean isfirst = true;
    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;
    ProgressBar progressBar;

    /**
     * Stores the launch values unchanged. status chooses the flow: "market" submits through
     * openGame and "starLineMarket" through openGameStartLine. marketStatus "Close" locks the bet
     * type to Close.
     */
    public SinglePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        this.status = status;
        this.bettingTimeStarLine = bettingTimeStarLine;
    }

    /**
     * The system uses this one when it re-creates the screen; ReplaceActivity then puts a new one,
     * built from its intent, in its place.
     */
    public SinglePanaFragment() {
        // status is given a non-null value because onCreateView and singlePanaValidation call
        // equalsIgnoreCase on it. Every other launch value stays null.
        this(null, null, null, null, null, "market", null);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_single_pana, container, false);
        // Member id saved in the "CustomerDetails" preferences, or an empty string if none was
        // saved.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        onClickListener = this;
        // init must run before mutablelivedata, because the observers write to
        // wallet_balanceToolbar and use roomViewModel, and init creates both.
        init();
        // Star-line bids carry no BetType, so the open/close choice is hidden.
        if (status.equalsIgnoreCase("starLineMarket")) {
            ralativeLayoutGroupViewSinglepana.setVisibility(View.GONE);
        }
        mutablelivedata();

        Calendar calendar = Calendar.getInstance();
        // Today's date in the device locale's default style, shown for display only.
        String currentDate = DateFormat.getDateInstance(DateFormat.DEFAULT).format(calendar.getTime());
        date.setText(currentDate);
        return view;
    }


    private void init() {

        Toolbar toolbar = view.findViewById(R.id.toolbar);

        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);

        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);

        toolbarTitle.setText(gameName);

        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        // The back arrow forwards to the activity's normal back handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Scoped to this fragment, so it lives as long as the fragment does.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateSinglePana);
        SinglePanaNumbertextView = view.findViewById(R.id.SinglePanaNumbertextView);
        points = view.findViewById(R.id.edtSinglePanaPoints);
        submit = view.findViewById(R.id.submitSinglePana);
        succesBtnSinglePana = view.findViewById(R.id.succesBtnSinglePana);
        game_list_recycler = view.findViewById(R.id.game_list_recycler_singlePana);
        scrollview = view.findViewById(R.id.layout_main);
        radioGroup = view.findViewById(R.id.radioGroupSinglePana);
        open = view.findViewById(R.id.radioBtnOpenSinglePana);
        close = view.findViewById(R.id.radioBtnCloseSinglePana);
        successSinglePanaBat = view.findViewById(R.id.successSinglePanaBat);
        totalAmountSinglePana = view.findViewById(R.id.totalAmountSinglePana);
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        succesBtn = view.findViewById(R.id.succesBtnSinglePana);
        layout = view.findViewById(R.id.parentSinglePana);
        ralativeLayoutGroupViewSinglepana = view.findViewById(R.id.ralativeLayoutGroupViewSinglepana);
        titleicon = view.findViewById(R.id.titleicon);
        llm = new LinearLayoutManager(getContext());
        // Lets the list size itself to its rows inside the parent layout. Its own nested scrolling
        // is turned off a few lines below.
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(llm);
        // Bound to the same `list` object and given this fragment as its click listener, so clicks
        // on the views it wires are handled by onClick.
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

        // Only the side named by marketStatus can be chosen. "Close" (any case) disables Open, and
        // any other value, including null, checks Open and disables Close.
        if ("Close".equalsIgnoreCase(marketStatus)) {
            open.setEnabled(false);
            close.setChecked(true);
            bettype = "Close";
        } else {
            open.setChecked(true);
            bettype = "Open";
            close.setEnabled(false);

        }


        // Keeps the on-screen total and the per-row amount in step with the points field as the
        // user types.
        points.addTextChangedListener(new TextWatcher() {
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
                    // For example, "10" with three numbers selected gives totalAmountGame "30".
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    totalAmountSinglePana.setText(String.valueOf(totalAmountGame));
                    // The adapter rows are refreshed only when at least one number is selected.
                    if (!s.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0) {
                            adapter.setData(list, s.toString());
                        }
                    }
                } else {
                    // An empty field shows "-" in the rows and "0" as the total, but
                    // totalAmountGame keeps its last value. singlePanaValidation rejects an empty
                    // field before it reads that value.
                    amount = "-";
                    adapter.setData(list, amount);
                    totalAmountSinglePana.setText("0");
                }
            }
        });

        // Only the enabled button can be checked, so this listener mainly records the choice init
        // already made.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtnOpenSinglePana) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });

        // All three route to onClick, which tells them apart by view id.
        submit.setOnClickListener(this);
        SinglePanaNumbertextView.setOnClickListener(this);
        succesBtnSinglePana.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    public void mutablelivedata() {
        // Scoped to the fragment, and every observer below is tied to the view lifecycle, so none
        // of them fires after the view is destroyed.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Uses only the first profile entry. It caches the list in Room, sets the shared
                // wallet balance that singlePanaValidation parses, and records the betting status.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });

        // Replaces the catalog the dialog shows. The dialog reads this field when it is first
        // built and again through setData on each reopen.
        mainViewModel.getsinglepana().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels) {

                if (SinglePanaFragment.this.gameNumberModels != null) {
                    SinglePanaFragment.this.gameNumberModels = gameNumberModels;
                }
            }
        });
        // Takes the limits from the first admin entry. If either value fails to parse, the
        // exception is swallowed and the limits keep their previous values, initially 0.
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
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
        // Shows the refreshed balance in the toolbar. This observer does not touch
        // HomePageActivity.wallet_amt.
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String walletBal) {

                if (walletBal != null) {
                    wallet_balanceToolbar.setText(walletBal + "");
                }
            }
        });
    }

    /**
     * Reads the cached profile from Room with the activity as lifecycle owner and copies the first
     * entry's wallet balance into the shared static field.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                }
            }
        });
    }

    /**
     * The checks run in a fixed order and only the first failure is reported: empty points,
     * inactive betting, a value of zero or less, below the minimum, above the maximum, no numbers
     * chosen, then the wallet. For example, with wallet 100, points 10 and three numbers, the
     * total of 30 fits, so the request is sent.
     */
    public void singlePanaValidation() {
        // Parsed before any check runs, so a null or non-numeric wallet_amt throws
        // NumberFormatException here.
        int currentAmount = Integer.parseInt(HomePageActivity.wallet_amt);

        singlePanaPoints = points.getText().toString().trim();
        if (singlePanaPoints.isEmpty()) {
            points.setError("Please enter coin");
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(singlePanaPoints) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(singlePanaPoints) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(singlePanaPoints) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (list.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) <= currentAmount) {
            // Any status other than "market" or "starLineMarket" passes validation but sends
            // nothing.
            if (status.equalsIgnoreCase("market")) {
                if (!bettype.isEmpty()) {
                    openGame();
                } else {
                    Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                }
            } else if (status.equalsIgnoreCase("starLineMarket")) {
                openGameStartLine();
            }
        } else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
    }


    public void openGame() {
        // numberListAdapter exists here because `list` can only become non-empty through row
        // clicks in the dialog, and the dialog creates that adapter.
        final List<GameNumberModel> selectedbid = numberListAdapter.getallSelectedItem();

        try {
            RequestModel requestModel = new RequestModel();
            OpenGameBetDatails openGameBetDatails = new OpenGameBetDatails();
            ArrayList<OpenGame> openGame = new ArrayList<>();

            // start from an empty list so a retried submit does not resend earlier bids
            jsonArray = new JsonArray();
            // Every selected number gets the same amount. For example, two numbers with amount
            // "10" give two entries, each carrying "amount":"10".
            for (int i = 0; i < selectedbid.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
                openGame.add(new OpenGame(selectedbid.get(i).getNumber(), amount));
            }
            // The game and choice ids are fixed literals, and the constructor's gameId and
            // gameChoiceId are not read here.
            openGameBetDatails.setGameId("1");
            openGameBetDatails.setMemberId(memberId);
            openGameBetDatails.setMarketId(marketId);
            openGameBetDatails.setGameName(gameName);
            openGameBetDatails.setMarketName(marketName);
            openGameBetDatails.setGamechoiceId("3");
            openGameBetDatails.setStatus("Active");
            openGameBetDatails.setBetType(bettype);
            openGameBetDatails.setTotalAmountGame("" + totalAmountGame);
            openGameBetDatails.setOpenGame(openGame);
            requestModel.setOpenGameBetDatails(openGameBetDatails);

            // Puts the bids under "closeGame" or "openGame" according to bettype. The same test
            // below picks the matching endpoint.
            if ("Close".equalsIgnoreCase(bettype)) {
                jsonObject.add("closeGame", jsonArray);
            } else {
                jsonObject.add("openGame", jsonArray);
            }
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("GamechoiceId", "3");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType", bettype);

            // The endpoints take the body as one serialized JSON string.
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);

            // Shown only after the body is built, so an exception while building never leaves the
            // dialog open.
            progressBar.showDialog();

            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call;
            if ("Close".equalsIgnoreCase(bettype)) {
                call = apiConfig.setCloseGameDetails(gameMainJson);
            } else {
                call = apiConfig.setOpenGameDetails(gameMainJson);
            }
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                    // The progress dialog is hidden on every response path, including a
                    // non-success HTTP code or an empty body, unless the screen has gone.
                    if (!isAdded()) return;
                    // A null body or a non-success HTTP code ends in the generic server error
                    // toast.
                    if (response.isSuccessful() && response.body() != null) {
                        progressBar.hideDiaolg();
                        DataResponse dataResponse = response.body();
                        // If the body's status is null, the dialog closes and nothing else
                        // happens.
                        String status = dataResponse.getStatus();
                        if (status != null) {
                            if (status.equalsIgnoreCase("success")) {
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "Bet Successfully Done", Toast.LENGTH_SHORT).show();
                                // Reloads the profile and wallet so the toolbar shows the balance
                                // after the bet.
                                mutablelivedata();
                                // The success card replaces the form, and its button finishes the
                                // activity and then stops and releases the player.
                                successSinglePanaBat.setVisibility(View.VISIBLE);
                                scrollview.setVisibility(View.GONE);
                                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                mediaPlayer.start(); // no need to call prepare();
                                succesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successSinglePanaBat.setVisibility(View.GONE);
                                        getActivity().finish();
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                    }
                                });
                            } else if (status.equalsIgnoreCase("closed")) {
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other status shows the server's message, or a fixed fallback
                                // if there is none.
                                String msg = dataResponse.getMessage();
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), (msg != null ? msg : "This time only open bating "), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        progressBar.hideDiaolg();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Server Error or Empty Response", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        } catch (Exception e) {
            // Any exception while building the request is only logged, and the user sees nothing.
            e.printStackTrace();
        }


    }

    /**
     * Same request-building pattern as openGame, but it always posts to the star-line endpoint. It
     * has no market or bet type fields and carries the constructor's star-line bet time instead.
     */
    public void openGameStartLine() {
        try {
            final List<GameNumberModel> selectedbid = numberListAdapter.getallSelectedItem();
            // start from an empty list so a retried submit does not resend earlier bids
            jsonArray = new JsonArray();
            for (int i = 0; i < selectedbid.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
            }
            // Star-line bids always go under "openGame", whatever bettype holds.
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GamechoiceId", "3");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);

            progressBar.showDialog();

            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call = apiConfig.setStarLineBid(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    // A successful HTTP response still needs a body status of "success". Any other
                    // status, or an empty body, shows "No Bet".
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                            mutablelivedata();
                            // The success card appears without hiding the form, unlike in
                            // openGame.
                            successSinglePanaBat.setVisibility(View.VISIBLE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start(); // no need to call prepare();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSinglePanaBat.setVisibility(View.GONE);
                                    getActivity().finish();
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                            });
                        } else {
                            Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBar.hideDiaolg();
                        Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the number picker once. The window is a fixed 1000 by 1300 pixels, and the adapter
     * shares gameNumberModels and `list`, so rows it reports through onClick update the selection
     * directly.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();

        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);

        // Restores the last search text. The filter below runs only on later edits, so this
        // restored text does not filter the list when the dialog is built.
        editText.setText(lastsearchtext);
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels, list, onClickListener);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(numberListAdapter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke records the text and re-filters the adapter's rows.
                lastsearchtext = s.toString();
                numberListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // From now on, onClick reshows this dialog instead of building a new one.
        isfirst = false;
    }


    @Override
    public void onClick(View v) {
        // The first click builds the dialog. Later clicks reshow it and push the current catalog
        // and selection into the adapter, so deletions made on the main list appear in it.
        if (v.getId() == R.id.SinglePanaNumbertextView) {
            if (isfirst)
                showDialog();
            else {
                dialog.show();
                numberListAdapter.setData(gameNumberModels, list);
            }
        } else if (v.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        } else if (v.getId() == R.id.submitSinglePana) {
            singlePanaValidation();
        } else if (v.getId() == R.id.succesBtnSingleDigite) {
            successSinglePanaBat.setVisibility(View.GONE);
            getActivity().finish();
        } else if (v.getId() == R.id.layout_Selection) {
            // The row position comes from the view's tag. After the adapter marks it, `list` is
            // replaced by the adapter's full selection and the total is recomputed. For example,
            // amount "5" with four selected gives "20".
            int pos = (int) v.getTag();
            numberListAdapter.setselected(pos);

            list = numberListAdapter.getallSelectedItem();

            amount = points.getText().toString();
            if (amount.isEmpty()) {
                amount = "-";
            } else {
                if (list.size() > 0) {
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    totalAmountSinglePana.setText(String.valueOf(totalAmountGame));
                } else {
                    amount = "-";
                    totalAmountSinglePana.setText("0");
                }
            }
            // Pushes the new selection and amount, or "-", to the on-screen list.
            adapter.setData(list, amount);
        } else if (v.getId() == R.id.deleteMultiList) {
            // Removes the tapped entry by its tag position and then recomputes the total as above.
            // A bad tag or an out-of-range position is swallowed by the catch, which leaves the
            // list unchanged.
            try {
                int pos = (int) v.getTag();
                list.remove(pos);

                amount = points.getText().toString();
                if (amount.isEmpty()) {
                    amount = "-";
                } else {
                    if (list.size() > 0) {
                        totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                        totalAmountSinglePana.setText(String.valueOf(totalAmountGame));
                    } else {
                        amount = "-";
                        totalAmountSinglePana.setText("0");
                    }
                }
                adapter.setData(list, amount);
            } catch (Exception e) {
            }
        }

    }
}
