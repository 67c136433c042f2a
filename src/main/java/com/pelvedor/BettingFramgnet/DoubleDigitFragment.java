/*
 * Lets a member put one bet amount on each of several chosen double-digit numbers in a market,
 * then posts those bets to the server. Numbers are picked in a searchable dialog whose adapter
 * keeps the selection. Each selection, each deletion and each non-empty edit of the points field
 * recomputes the total as points times count and refreshes the list of chosen numbers. View-model
 * live data supply the state the checks need: the number catalogue, the wallet balance, the
 * betting status and the minimum and maximum bet. Tapping submit runs jAnkValidation, which calls
 * openGame only when every check passes; openGame then sends a JSON body to the open or close
 * endpoint, chosen by the bet type.
 */
package com.pelvedor.BettingFramgnet;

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

public class DoubleDigitFragment extends Fragment implements View.OnClickListener {
    View view;
    OpenGameListAdapter adapter;
    RecyclerView game_list_recycler;
    /**
     * Holds "Open" or "Close". init sets it from marketStatus, and the radio group listener
     * changes it afterwards; openGame uses it to pick both the JSON key and the endpoint.
     */
    String bettype = "";
    String number = "";
    String gameName = "Double digite";

    ImageView titleicon;
    TextView submit;
    CardView success;
    EditText points;
    RadioGroup radio_group_jodi_ank_type;
    RadioButton open, close;
    public TextView wallet_balanceToolbar;
    TextView date, openGameTotalAmount, toolbarTitle;
    TextView submitSingleDigite, okSingleDigit;
    Button succesBtn;
    ProgressBar progressBar;
    /**
     * The full set of numbers that can be picked, replaced by whatever the double-digit live data
     * delivers; the dialog adapter filters and selects from it.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<Integer> numberarrray = new ArrayList<>();
    NumberListAdapter numberListAdapter;
    JsonArray jsonArray = new JsonArray();
    /**
     * The points entered for each number, kept as text, or "-" when the field is empty; "-" is
     * what the chosen-number adapter receives in place of an amount.
     */
    String amount = "0";
    String memberId;
    Dialog dialog;
    RelativeLayout layout_main;
    LinearLayout layout;
    TextView textView;
    DataViewModel mainViewModel;
    MediaPlayer mediaPlayer;
    String marketId, gameId;
    String gameChoiceId;
    String marketName;
    /**
     * Points times the number of chosen numbers, kept as a string; with 10 points and 3 numbers it
     * is "30". jAnkValidation compares it with the wallet balance.
     */
    String totalAmountGame;
    String jodiPoints;
    String marketStatus;
    /**
     * The request body openGame fills and serializes; it is a field, so it outlives a single
     * submit.
     */
    JsonObject jsonObject = new JsonObject();
    /**
     * The chosen numbers shown in game_list_recycler. Selection clicks replace it with the dialog
     * adapter's selected items, and delete clicks remove from it.
     */
    List<GameNumberModel> list = new ArrayList<>();
    View.OnClickListener onClickListener;
    private RoomViewModel roomViewModel;
    /**
     * Both betting limits start at 0 and change only when the admin-details observer parses them.
     */
    private int minimumbettingamount = 0;
    /**
     * The last text typed into the dialog's search box, put back into the box when the dialog is
     * built.
     */
    String lastsearchtext = "";
    int maximumbettingamount = 0;
    String bettingstatus = "";

    /**
     * The market and game values are kept for the request body and for the label; marketStatus
     * also fixes which bet type init allows.
     */
    public DoubleDigitFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.gameChoiceId = gameChoiceId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    /**
     * The system uses this one when it re-creates the screen; ReplaceActivity then puts a new one,
     * built from its intent, in its place.
     */
    public DoubleDigitFragment() {
        // Every field is null here, so init treats the market as not closed and selects Open.
        this(null, null, null, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_double_digit, container, false);
        // The member id comes from the "CustomerDetails" preferences and is "" when it was never
        // stored; it is sent as MemberId.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE)
                .getString("CustomerId", "");
        // This same listener is handed to both list adapters and to the dialog, so their clicks
        // all arrive in onClick.
        onClickListener = this;
        // init must run before mutablelivedata, because the wallet observer writes into the
        // toolbar view that init looks up.
        init();
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // The current date in the device locale's full style, shown as the bet date.
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(currentDate);
        return view;
    }

    private void init() {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Scoped to this fragment; the profile observer stores fetched profiles through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateDoubleDigite);
        layout_main = view.findViewById(R.id.layout_main);
        textView = view.findViewById(R.id.DoubleDigiteNumbertextView);
        points = view.findViewById(R.id.doubledigitPoints);
        radio_group_jodi_ank_type = view.findViewById(R.id.radioGroupDoubleDigite);
        open = view.findViewById(R.id.radioBtnOpenDoubleDigite);
        close = view.findViewById(R.id.radioBtnCloseDoubleDigite);
        success = view.findViewById(R.id.successDoubleDigiteBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoubleDigite);
        layout = view.findViewById(R.id.parentDoubleDigite);
        titleicon = view.findViewById(R.id.titleicon);
        submitSingleDigite = view.findViewById(R.id.submitSingleDigite);
        // Submit goes through onClick to jAnkValidation.
        submitSingleDigite.setOnClickListener(this::onClick);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        game_list_recycler = view.findViewById(R.id.game_list_recycler);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // The layout manager sizes itself to its rows; nested scrolling is off below, so the list
        // scrolls together with its parent.
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(llm);
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        textView.setOnClickListener(this::onClick);
        adapter.notifyDataSetChanged();
        // The constant is compared against marketStatus, so a null status falls through to the
        // Open branch. A closed market can only take Close bets; any other status locks the choice
        // to Open.
        if ("Close".equalsIgnoreCase(marketStatus)) {
            open.setEnabled(false);
            close.setChecked(true);
            bettype = "Close";
        } else {
            open.setChecked(true);
            bettype = "Open";
            close.setEnabled(false);
        }

        // This keeps bettype in step with the radio buttons if the enabled button is checked
        // again.
        radio_group_jodi_ank_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.radioBtnOpenDoubleDigite == checkedId) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });
        points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total on each non-empty edit. For example, typing "25" with 4
                // numbers chosen shows 100. The adapter gets the new amount only when at least one
                // number is chosen.
                if (!s.toString().isEmpty()) {
                    amount = s.toString();
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (!s.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0)
                            adapter.setData(list, s.toString());
                    }
                } else {
                    // An empty field shows 0 as the total, but totalAmountGame keeps its last
                    // value.
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }
            }
        });
    }

    /**
     * Attaches four observers tied to the view lifecycle. Each call attaches a new set of
     * observers.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile is read. It is saved to Room, its wallet balance is
                // copied to the static HomePageActivity.wallet_amt and the repository's wallet
                // live data, and its betting status is kept for validation.
                if (profileDetailsModals != null && profileDetailsModals.size() > 0) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);

                }
            }
        });


        mainViewModel.getdoubledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                if (gameNumberModels != null) {
                    gameNumberModels = gameNumberModels1;
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    // If either limit is not an integer, the exception is swallowed; the limit
                    // that failed and any after it keep their earlier values, which are 0 before
                    // the first successful parse. While the maximum is 0, every positive amount
                    // fails the maximum check.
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
                if (s != null) {
                    // Shows the wallet balance in the toolbar each time the live data changes.
                    wallet_balanceToolbar.setText("" + s);
                }
            }
        });


    }

    /**
     * True until the number dialog has been built once; later taps re-show the same dialog instead
     * of building a new one.
     */
    boolean isfirst = true;

    /**
     * Builds the number-picker dialog at a fixed 1000 by 1300 pixels. Its adapter starts from the
     * full catalogue and the current selection. The adapter gets the shared listener, so tapping a
     * row reaches onClick as a layout_Selection click.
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
        // Restoring the text fires onTextChanged, so the list is filtered again by the previous
        // search.
        editText.setText(lastsearchtext);
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels, list, onClickListener);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listView.setAdapter(numberListAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastsearchtext = s.toString();
                // Each keystroke records the text and filters the catalogue through the adapter's
                // filter.
                numberListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        isfirst = false;
    }

    /**
     * Builds one {number, amount} entry for each selected number, all with the same amount. The
     * array goes under "closeGame" or "openGame" to match bettype, and the market, member and
     * total fields are added alongside it. The JSON string is posted, with a progress dialog shown
     * until the callback runs. An exception thrown while building the body or the call is printed
     * and nothing is sent.
     */
    public void openGame() {
        try {
            // The entries come from the dialog adapter's current selection, not from the list
            // field.
            List<GameNumberModel> selectedbid = numberListAdapter.getallSelectedItem();
            RequestModel requestModel = new RequestModel();
            OpenGameBetDatails openGameBetDatails = new OpenGameBetDatails();
            ArrayList<OpenGame> openGame = new ArrayList<>();
            jsonArray = new JsonArray();
            for (int i = 0; i < selectedbid.size(); i++) {
                // This local object shadows the jsonObject field; it holds a single bet entry.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
                openGame.add(new OpenGame(selectedbid.get(i).getNumber(), amount));
            }
            // The game id and game choice id are sent as the literals "1" and "2", not taken from
            // the constructor values.
            openGameBetDatails.setGameId("1");
            openGameBetDatails.setMemberId(memberId);
            openGameBetDatails.setMarketId(marketId);
            openGameBetDatails.setGameName(gameName);
            openGameBetDatails.setMarketName(marketName);
            openGameBetDatails.setGamechoiceId("2");
            openGameBetDatails.setStatus("Active");
            openGameBetDatails.setBetType(bettype);
            openGameBetDatails.setTotalAmountGame("" + totalAmountGame);
            openGameBetDatails.setOpenGame(openGame);
            requestModel.setOpenGameBetDatails(openGameBetDatails);
            if ("Close".equalsIgnoreCase(bettype)) {
                jsonObject.add("closeGame", jsonArray);
            } else {
                jsonObject.add("openGame", jsonArray);
            }
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GamechoiceId", "2");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("BetType", bettype);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call;
            // Close bets go to setCloseGameDetails, and all other bet types go to
            // setOpenGameDetails.
            if ("Close".equalsIgnoreCase(bettype)) {
                call = apiConfig.setCloseGameDetails(gameMainJson);
            } else {
                call = apiConfig.setOpenGameDetails(gameMainJson);
            }
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // A reply that comes after the screen has gone is dropped. Every other branch
                    // hides the progress dialog. A null status ends here with no message.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        progressBar.hideDiaolg();
                        DataResponse dataResponse = response.body();
                        String status = dataResponse.getStatus();
                        if (status != null) {
                            // On success the form is hidden, the success card is shown and a sound
                            // plays. The card's button finishes the activity and then stops and
                            // releases the player.
                            if (status.equalsIgnoreCase("success")) {
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "Bet Successfully Done", Toast.LENGTH_SHORT).show();
                                // Runs mutablelivedata again, which attaches a fresh set of
                                // observers to the view model's live data.
                                mutablelivedata();
                                success.setVisibility(View.VISIBLE);
                                layout_main.setVisibility(View.GONE);
                                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                mediaPlayer.start();
                                succesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        success.setVisibility(View.GONE);
                                        getActivity().finish();
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                    }
                                });
                            } else if (status.equalsIgnoreCase("closed")) {
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), "Market Betting closed", Toast.LENGTH_SHORT).show();

                            } else {
                                // Any other status shows the server's message, or a fixed text if
                                // the message is null.
                                String msg = dataResponse.getMessage();
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), msg != null ? msg : "This time only open bating: ", Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else {
                        progressBar.hideDiaolg();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Server Error or Empty Response", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    // A network failure still hides the progress dialog; the toast is skipped if
                    // the fragment has no context.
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
     * The checks run in a fixed order and the first one that fails shows its message. The order
     * is: open bet on a closed market, empty points, inactive betting, points of zero or less,
     * points below the minimum, points above the maximum, no numbers chosen, no bet type, then the
     * total against the wallet. With a minimum of 10, a maximum of 1000, 50 points and 3 numbers,
     * the total is 150: a wallet of 200 places the bet, and a wallet of 100 shows the insufficient
     * message.
     */
    public void jAnkValidation() {
        int currentAmount = Integer.parseInt(HomePageActivity.wallet_amt);
        jodiPoints = points.getText().toString().trim();
        if (marketStatus.equalsIgnoreCase("Close") && bettype.equalsIgnoreCase("Open")) {
            Toast.makeText(getActivity(), "This Market Open Betting has been closed", Toast.LENGTH_LONG).show();
        }else if (jodiPoints.isEmpty()) {
            points.setError("Please enter coin");
        } else if (!bettingstatus.equalsIgnoreCase("Active")) {
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        } else if (Integer.parseInt(jodiPoints) <= 0) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(jodiPoints) < minimumbettingamount) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(jodiPoints) > maximumbettingamount) {
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (list.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        } else if (bettype.isEmpty()) {
            Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(totalAmountGame) <= currentAmount) {
            openGame();
        } else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitSingleDigite) {
            jAnkValidation();

        } else if (v.getId() == R.id.succesBtnSingleDigite) {
            success.setVisibility(View.GONE);
            getActivity().finish();

        } else if (v.getId() == R.id.okSingleDigit) {
            // okSingleDigit is wired to this listener in showDialog.
            dialog.dismiss();

        } else if (v.getId() == R.id.DoubleDigiteNumbertextView) {
            // The first tap builds the dialog. Later taps re-show it and reload the adapter with
            // the current catalogue and selection, so numbers deleted from the main list show as
            // unselected again.
            if (isfirst) {
                showDialog();
            } else {
                dialog.show();
                numberListAdapter.setData(gameNumberModels, list);
            }
        } else if (v.getId() == R.id.layout_Selection) {
            // The view's tag holds the row position and is unboxed as an int. The selection is
            // toggled in the dialog adapter, and list becomes that adapter's selected items.
            int pos = (int) v.getTag();
            numberListAdapter.setselected(pos);
            list = numberListAdapter.getallSelectedItem();
            amount = points.getText().toString();
            // Empty points leave the total untouched. A selection that ends up empty sets the
            // total text to 0, and the adapter gets "-" in place of an amount.
            if (amount.isEmpty()) {
                amount = "-";
            } else {
                if (list.size() > 0) {
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                } else {
                    amount = "-";
                    openGameTotalAmount.setText("0");
                }
            }
            adapter.setData(list, amount);
        } else if (v.getId() == R.id.deleteMultiList) {
            try {
                // The tag is the row's position in list. Any exception here, for example from a
                // position outside list, is caught and leaves the list and total as they were.
                int pos = (int) v.getTag();
                list.remove(pos);
                amount = points.getText().toString();
                if (amount.isEmpty()) {
                    amount = "-";
                } else {
                    if (list.size() > 0) {
                        // Recomputes the total from the shorter list. With 20 points, deleting one
                        // of 3 numbers gives 40.
                        totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    } else {
                        amount = "-";
                        openGameTotalAmount.setText("0");
                    }
                }
                adapter.setData(list, amount);
            } catch (Exception e) {

            }
        }
    }
}
