/*
 * Lets a user pick single-digit numbers from a searchable dialog, set one point amount that
 * applies to each of them, and submit them as bets to either a regular market or a star-line
 * market. The constructor arguments fix the market and the mode. onCreateView reads the member id
 * from preferences, wires the views in init, and subscribes in mutablelivedata to view-model data:
 * the number catalogue, the stake limits, the betting status and the wallet balance. Selections
 * made in NumberListAdapter are assigned to the field list and shown in OpenGameListAdapter, and
 * they are multiplied by the amount to keep totalAmountGame current. Submit runs singleValidation,
 * which hands off to openGame or openGameStartLine; each builds a JSON body, posts it with
 * Retrofit, and shows a success card with a sound when the server reports success.
 */
package com.pelvedor.BettingFramgnet;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.pelvedor.Mvvm.FetchDataRepository;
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
 * A single onClick serves every button and row, switching on the view id. The fragment is passed
 * as the listener to both list adapters, so row taps (layout_Selection) and row deletes
 * (deleteMultiList) arrive here with the row position in the view tag.
 */
public class SingleDigitFragment extends Fragment implements View.OnClickListener {

    View view;
    LinearLayout parentSingleDigiteLayout;
    private RoomViewModel roomViewModel;
    /**
     * status selects the flow: "market" or "starLineMarket", compared case-insensitively.
     * marketStatus set to "Close" locks the bet type to Close in init.
     */
    String marketId, gameId, status, gameChoiceId, marketName, marketStatus;
    TextView SingleDigitetextView, submitSingleDigite, openGameTotalAmount, todayDateSingleDigite;
    RadioGroup radioGroup;
    RadioButton open, close;
    DataViewModel mainViewModel;
    /**
     * Holds "Open" or "Close". It is set in init and by the radio group, and it decides both the
     * JSON key and the endpoint openGame uses.
     */
    String bettype = "";
    ImageView successIconWithdraw;
    Button done;
    CardView successSingleDigiteBat;
    CardView successdialog;
    MediaPlayer mediaPlayer;

    AutoCompleteTextView edt_SingleDigits;
    EditText edtSinglePoints;
    String betNumberString, betPointString;
    String number = "";
    /**
     * Shown as the toolbar title and sent as GameName in both request bodies.
     */
    String gameName = "SingleDigit";
    Dialog dialog;
    RecyclerView game_list_recycler;
    public TextView wallet_balanceToolbar;
    TextView toolbarTitle, okSingleDigit;
    ProgressBar progressBar;
    ImageView titleicon;
    /**
     * Full catalogue of numbers from the view model, handed to the dialog adapter each time the
     * dialog is built or reshown.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<String> listNumberSingleDigite;
    NumberListAdapter numberListAdapter;
    LinearLayoutManager llm;

    List<Integer> numberarrray = new ArrayList<>();
    OpenGameListAdapter adapter;
    LinearLayout ralativeLayoutGroupViewSingleDigite;

    String memberId;
    /**
     * Rebuilt empty on every submit before the selected bids are appended.
     */
    JsonArray jsonArray = new JsonArray();
    /**
     * Point amount per number as typed, or "-" when the field is empty; the rows display it and
     * each bid carries it as its amount.
     */
    String amount = "0";
    /**
     * A single object reused across submits; calling add or addProperty with a key that is already
     * present replaces that key's value.
     */
    JsonObject jsonObject = new JsonObject();
    /**
     * Numbers currently chosen. Its size times the amount gives totalAmountGame, and it is what
     * the summary list shows.
     */
    List<GameNumberModel> list = new ArrayList<GameNumberModel>();
    /**
     * Both limits stay 0 until admin details parse, and while the maximum is 0 any positive amount
     * fails the maximum check in singleValidation.
     */
    int minimumbettingamount = 0;
    /**
     * Last search query, written back into the search box when showDialog builds the dialog.
     */
    String lastsearchtext = "";
    int maximumbettingamount = 0;
    RelativeLayout scrollview;
    View.OnClickListener onClickListener;
    /**
     * Text of amount times selection count, for example "60" for amount 20 and 3 numbers; null
     * until first computed.
     */
    String totalAmountGame;
    /**
     * Must equal "Active" (ignoring case) for singleValidation to pass; it stays empty until
     * profile details arrive.
     */
    String bettingstatus = "";


    /**
     * True until showDialog has built the dialog; later taps reshow that same dialog instead of
     * building a new one.
     */
    boolean isfirst = true;
    /**
     * Sent only by the star-line request, as star_line_bat_time.
     */
    String bettingTimeStarLine;


    /**
     * Stores the market context. status must not be null, because onCreateView and
     * singleValidation call equalsIgnoreCase on it; a null marketStatus falls into the Open branch
     * in init.
     */
    public SingleDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {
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
    public SingleDigitFragment() {
        // Passes "market" as status so onCreateView's equalsIgnoreCase has a non-null receiver;
        // every other value is null.
        this(null, null, null, null, null, "market", null);
    }

    /**
     * Order matters here: onClickListener must be set before init, which hands it to
     * OpenGameListAdapter. init must run before mutablelivedata, whose observers use roomViewModel
     * and wallet_balanceToolbar, both created in init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_single_digit, container, false);

        // A missing "CustomerId" entry yields an empty member id, which is then sent as-is in the
        // bet bodies.
        SharedPreferences pref = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = (pref.getString("CustomerId", ""));


        onClickListener = this;
        init();
        // Star-line bets have no open/close choice, so the radio group is hidden, while bettype
        // keeps the value init gave it.
        if (status.equalsIgnoreCase("starLineMarket")) {
            ralativeLayoutGroupViewSingleDigite.setVisibility(View.GONE);
        }
        mutablelivedata();
        Calendar calender = Calendar.getInstance();
        // FULL style in the device locale, so the text carries the weekday, the month name, the
        // day and the year.
        DateFormat dateIn = DateFormat.getDateInstance(DateFormat.FULL);
        String currnetDate = dateIn.format(calender.getTime());
        todayDateSingleDigite.setText(currnetDate);
        return view;

    }

    /**
     * Looks up the views, sets up the toolbar and the summary list, fixes the bet type from
     * marketStatus, and attaches the amount and radio listeners.
     */
    public void init() {
        successIconWithdraw=view.findViewById(R.id.successIconWithdraw);

        progressBar = new ProgressBar(getActivity());
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        // The back arrow defers to the activity's back handling rather than popping anything
        // itself.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        game_list_recycler = view.findViewById(R.id.game_list_recycler);

        SingleDigitetextView = view.findViewById(R.id.SingleDigitetextView);
        SingleDigitetextView.setOnClickListener(this::onClick);
        edtSinglePoints = view.findViewById(R.id.edtSinglePoints);
        scrollview = view.findViewById(R.id.layout_main);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        todayDateSingleDigite = view.findViewById(R.id.todayDateSingleDigite);
        radioGroup = view.findViewById(R.id.radioGroupSingleDigite);
        open = view.findViewById(R.id.radioBtnOpenSingleDigite);
        close = view.findViewById(R.id.radioBtnCloseSingleDigite);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        parentSingleDigiteLayout = view.findViewById(R.id.parentSingleDigite);
        successSingleDigiteBat = view.findViewById(R.id.successSingleDigiteBat);
        done = view.findViewById(R.id.succesBtnSingleDigite);
        ralativeLayoutGroupViewSingleDigite = view.findViewById(R.id.ralativeLayoutGroupViewSingleDigite);
        // This read happens at creation only; singleValidation reads the field again at submit
        // time.
        betPointString = edtSinglePoints.getText().toString().trim();
        submitSingleDigite.setOnClickListener(this);
        done.setOnClickListener(this);
        titleicon = view.findViewById(R.id.titleicon);

        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);


        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        llm = new LinearLayoutManager(getContext());
        game_list_recycler.setLayoutManager(llm);
        // The adapter starts with the current list object; later selections pass their new list in
        // through setData.
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);

        game_list_recycler.setAdapter(adapter);

        game_list_recycler.setNestedScrollingEnabled(false);

        adapter.notifyDataSetChanged();

        // "Close" in any case disables Open and checks Close; any other value, including null,
        // checks Open and disables Close. Since the radio listener is attached further down, these
        // setChecked calls do not fire it, so bettype is assigned directly.
        if ("Close".equalsIgnoreCase(marketStatus)) {
            open.setEnabled(false);
            close.setChecked(true);
            bettype = "Close";
        } else {
            open.setChecked(true);
            bettype = "Open";
            close.setEnabled(false);
        }

        edtSinglePoints.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes the total: typing "20" with 3 numbers selected shows 60.
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (!s.toString().equalsIgnoreCase("amount")) {
                        // Rows are refreshed with the new amount only when something is selected.
                        if (list.size() > 0) {
                            adapter.setData(list, s.toString());
                        }
                    }
                } else {
                    // An empty field shows "-" in the rows and 0 as the total, while
                    // totalAmountGame keeps its last value; singleValidation rejects an empty
                    // amount before it reads the total.
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }

            }
        });


        // Fires only for changes after init, and only an enabled button can be checked by the
        // user.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtnOpenSingleDigite) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });
    }

    /**
     * Binds four view-model streams to the view lifecycle. It runs from onCreateView and again
     * after a successful bet.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {

            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is read. The whole list is saved to Room, its
                // wallet balance goes to the static HomePageActivity.wallet_amt (which
                // singleValidation reads as spendable funds) and to
                // FetchDataRepository.walletbalance, and its betting status is kept for
                // validation.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }


            }
        });

        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                // Replaces the catalogue that the number dialog lists.
                if (gameNumberModels != null) {
                    gameNumberModels = gameNumberModels1;
                }


            }
        });

        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // The limits come from the first admin entry. A parse failure is swallowed,
                    // leaving earlier values in place: if the minimum parses but the maximum
                    // throws, only the minimum changes.
                    try {

                        minimumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount = Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());


                    } catch (Exception e) {

                    }


                }
            }
        });

        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null balance leaves the toolbar text as it was.
                if (s != null) {
                    wallet_balanceToolbar.setText("" + s);
                }


            }
        });

    }

    /**
     * Checks run in a fixed order and the first one that fails shows its message and stops: a
     * selection exists, betting is active, an amount is entered and positive, the amount lies
     * within the minimum and maximum, and the total fits the wallet. Example with min 10, max 5000
     * and wallet 100: amount 20 on 3 numbers gives 60, which passes; on 6 numbers it gives 120,
     * which is reported as insufficient.
     */
    public void singleValidation() {
        // Parsed before any check runs, from the static balance set by the profile observer.
        int currentAmount = Integer.parseInt(HomePageActivity.wallet_amt);
        betPointString = edtSinglePoints.getText().toString().trim();
        betNumberString = SingleDigitetextView.getText().toString().trim();

        if (list.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (betPointString.isEmpty()) {
            edtSinglePoints.setError("Please enter amount");
        } else if (Integer.parseInt(betPointString) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();

        } else if (Integer.parseInt(betPointString) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();

        } else if (Integer.parseInt(betPointString) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();

        } else if (Integer.parseInt(totalAmountGame) <= currentAmount) {
            // A status that is neither "market" nor "starLineMarket" passes every check and then
            // sends nothing.
            if (status.equalsIgnoreCase("market")) {
                if (bettype.isEmpty()) {
                    Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                } else {

                    openGame();
                }
            } else if (status.equalsIgnoreCase("starLineMarket")) {
                openGameStartLine();

            }

        } else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds the search dialog once. The window size is set in pixels, 1000 by 1300, whatever the
     * screen density.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        // Both buttons only dismiss the dialog; selections are already applied as each row is
        // tapped.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);

        editText.setText(lastsearchtext);
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        // The adapter receives the catalogue, the current selection and the fragment as listener,
        // so tapping a row reaches onClick as layout_Selection.
        numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels, list, onClickListener);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(numberListAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the query for the next build and filters the adapter.
                lastsearchtext = s.toString();
                numberListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // From here on onClick reshows this dialog and reuses numberListAdapter.
        isfirst = false;


    }


    /**
     * numberListAdapter is null until showDialog has run. A non-empty list can only come from a
     * row tap in that dialog, so by the time validation calls this method the adapter exists; any
     * exception is caught and printed.
     */
    public void openGame() {


        try {
            // The bids come from the adapter's current selection, and every bid carries the same
            // amount string.
            List<GameNumberModel> selectedbid = numberListAdapter.getallSelectedItem();

            RequestModel requestModel = new RequestModel();
            OpenGameBetDatails openGameBetDatails = new OpenGameBetDatails();
            ArrayList<OpenGame> openGame = new ArrayList<>();
            // start from an empty bid list so a retried submit does not resend earlier bids
            jsonArray = new JsonArray();
            for (int i = 0; i < selectedbid.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
                openGame.add(new OpenGame(selectedbid.get(i).getNumber(), amount));
            }
            openGameBetDatails.setGameId("1");
            openGameBetDatails.setMemberId(memberId);
            openGameBetDatails.setMarketId(marketId);
            openGameBetDatails.setGameName(gameName);
            openGameBetDatails.setMarketName(marketName);
            openGameBetDatails.setGamechoiceId("1");
            openGameBetDatails.setStatus("Active");
            openGameBetDatails.setBetType(bettype);
            openGameBetDatails.setTotalAmountGame("" + totalAmountGame);
            openGameBetDatails.setOpenGame(openGame);
            requestModel.setOpenGameBetDatails(openGameBetDatails);

            // Close bets go under "closeGame", all others under "openGame". Example:
            // {"openGame":[{"number":…,"amount":"20"}],"MemberId":…,"BetType":"Open","totalAmountGame":"60"}.
            if ("Close".equalsIgnoreCase(bettype)) {
                jsonObject.add("closeGame", jsonArray);
            } else {
                jsonObject.add("openGame", jsonArray);
            }
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("GamechoiceId", "1");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("BetType", bettype);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);

            // Sent as a single serialized string argument, not as a typed body.
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);


            // The progress dialog is shown before enqueueing and is hidden on each response and
            // failure branch, except a reply that comes after the screen has gone.
            progressBar.showDialog();
            Call<DataResponse> call;
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // The endpoint follows the same bettype test as the JSON key, so the key and the
            // endpoint always agree.
            if ("Close".equalsIgnoreCase(bettype)) {
                call = apiConfig.setCloseGameDetails(gameMainJson);
            } else {
                call = apiConfig.setOpenGameDetails(gameMainJson);
            }


            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        progressBar.hideDiaolg();
                        DataResponse dataResponse = response.body();
                        // This local status hides the fragment's status field inside the callback.
                        String status = dataResponse.getStatus();

                        if (status != null) {
                            // On success, the observers are bound again, the success card is
                            // shown, the form is hidden and a sound plays; a "closed" reply or any
                            // other status only shows a toast, and a null status shows nothing.
                            if (status.equalsIgnoreCase("success")) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Bet Successfully Done", Toast.LENGTH_SHORT).show();
                                }


                                mutablelivedata();

                                successSingleDigiteBat.setVisibility(View.VISIBLE);

                                scrollview.setVisibility(View.GONE);

                                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                mediaPlayer.start();

                                // Replaces the fragment as done's listener, so this tap finishes
                                // the activity and also stops and releases the player.
                                done.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        successSingleDigiteBat.setVisibility(View.GONE);

                                        getActivity().finish();
                                        mediaPlayer.stop();
                                        mediaPlayer.release();

                                    }
                                });
                            } else if (status.equalsIgnoreCase("closed")) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The server's message is preferred, with the fixed fallback text
                                // used when it is null.
                                String msg = dataResponse.getMessage();
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), msg != null ? msg : "This time only open bating ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // Covers both a non-2xx reply and a 2xx reply with no body.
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
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitSingleDigite) {
            singleValidation();

        } else if (v.getId() == R.id.succesBtnSingleDigite) {
            successSingleDigiteBat.setVisibility(View.GONE);

            getActivity().finish();
        } else if (v.getId() == R.id.SingleDigitetextView) {
            // The first tap builds the dialog. Later taps reshow it and push in the latest
            // catalogue and selection, so deletions made in the summary list appear as unselected.
            if (isfirst) {
                showDialog();
            } else {
                dialog.show();
                numberListAdapter.setData(gameNumberModels, list);

            }


        } else if (v.getId() == R.id.layout_Selection) {
            // The adapter sets the row position as an Integer tag, and setselected toggles that
            // row.
            int pos = (int) v.getTag();
            numberListAdapter.setselected(pos);
            // list now refers to the adapter's selection. With amount "5" and 4 numbers selected
            // the total becomes 20; an empty amount shows "-" in the rows and leaves the total
            // label unchanged.
            list = numberListAdapter.getallSelectedItem();
            amount = edtSinglePoints.getText().toString();
            if (amount.isEmpty()) {
                amount = "-";
            } else if (list.size() > 0) {
                totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                openGameTotalAmount.setText(String.valueOf(totalAmountGame));
            } else {
                amount = "-";
                openGameTotalAmount.setText("0");
            }
            adapter.setData(list, amount);

        } else if (v.getId() == R.id.okSingleDigit) {
            // Closes the number dialog; the selection stays as it is.
            dialog.dismiss();

        } else if (v.getId() == R.id.deleteMultiList) {
            try {
                int pos = (int) v.getTag();
                list.remove(pos);
                amount = edtSinglePoints.getText().toString();
                if (amount.isEmpty()) {
                    amount = "-";
                } else if (list.size() > 0) {
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                } else {
                    amount = "-";
                    openGameTotalAmount.setText("0");
                }
                adapter.setData(list, amount);
            } catch (Exception e) {

            }


        }

    }


    /**
     * The star-line variant always sends bids under "openGame", without market name, market id,
     * bet type or choice id, and adds the star-line bet time; it posts to setStarLineBid.
     */
    public void openGameStartLine() {

        List<GameNumberModel> selectedbid = numberListAdapter.getallSelectedItem();
        try {
            // start from an empty bid list so a retried submit does not resend earlier bids
            jsonArray = new JsonArray();
            for (int i = 0; i < selectedbid.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
            }
            jsonObject.add("openGame", jsonArray);
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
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
                    // A successful HTTP reply with no body gives a null status, which ends in "No
                    // Bet". The first toast shows the raw status whatever its value.
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        DataResponse dataResponse = response.body();
                        String status = dataResponse == null ? null : dataResponse.getStatus();
                        Toast.makeText(getActivity(), "openGameStartLine" + status, Toast.LENGTH_SHORT).show();

                        // On success the success card is shown and the sound plays, but the form
                        // stays visible, unlike in openGame.
                        if ("success".equalsIgnoreCase(status)) {

                            mutablelivedata();
                            successSingleDigiteBat.setVisibility(View.VISIBLE);

                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            // Replaces the fragment as done's listener, as in openGame, so the
                            // player is stopped and released when the activity finishes.
                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    successSingleDigiteBat.setVisibility(View.GONE);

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
                    // The toast needs a context, while the progress dialog is hidden in either
                    // case.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


}
