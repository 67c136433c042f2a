/*
 * Builds a bet-entry screen: the user picks numbers in a searchable dialog, types the points for
 * each number and submits them as one JSON request. The constructor arguments fix the market,
 * whether the open or the close side can be chosen, and whether the screen runs in market or
 * star-line mode. View-model observers fill shared state that submission reads: betting status and
 * wallet balance from profile details, the numbers that can be picked, and the minimum and maximum
 * bet from admin details. One click handler serves this fragment's own views and the rows of both
 * adapters, told apart by view id, and keeps the selected list, the per-number amount and the
 * shown total in step. A submit must pass a chain of checks before any request is sent.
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
import com.pelvedor.Models.ProfileDetailsModal;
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
 * Its own views, and the row views of both adapters, report clicks to the onClick at the bottom of
 * the class.
 */
public class TriplePanaFragment extends Fragment implements View.OnClickListener {
    View view;
    String memberId;
    String marketStatus;
    /**
     * Mode switch that must not be null, since onCreateView calls equalsIgnoreCase on it: "market"
     * sends a submit to openGame, and "starLineMarket" hides the open/close choice and sends a
     * submit to openGameStartLine.
     */
    String status;
    TextView toolbarTitle;
    /**
     * Set from marketStatus in init, then by the radio group; openGame uses it for both the array
     * key and the endpoint.
     */
    String bettype = "";
    String number = "";
    ImageView titleicon;
    /**
     * Points per number as typed, copied into each bid entry; "-" is the value handed to the
     * adapter when the field is empty.
     */
    String amount = "0";
    RadioButton open, close;
    String TiplePanaPoints;
    EditText points;
    RadioGroup radioGroup;
    ProgressBar progressBar;
    RecyclerView game_list_recycler_triple_pana;
    TextView submitTriplePana;
    TextView textView;
    Button succesBtn;
    CardView success;
    OpenGameListAdapter adapter;
    /**
     * All numbers that can be picked, replaced by the view-model observer and handed to
     * NumberListAdapter when the dialog is built or reopened.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<Integer> numberarrray = new ArrayList<>();
    String marketId;
    String gameId;
    String gameChoiceId;
    String marketName;
    LinearLayout choseBatRelativeLayout;
    String gameName = "Triple Pana";
    JsonArray jsonArray = new JsonArray();
    /**
     * Request body created once with the fragment; each submit writes its keys into it again, and
     * same-named keys are replaced.
     */
    JsonObject jsonObject = new JsonObject();
    RecyclerView listView;
    TextView openGameTotalAmount;
    /**
     * Amount times the number of selected numbers, kept as a string; for example "10" points with
     * 3 numbers gives "30". Validation parses it and compares it with the wallet.
     */
    String totalAmountGame;
    TextView date;
    MediaPlayer mediaPlayer;
    LinearLayout layout;
    public TextView wallet_balanceToolbar;
    String bettingTimeStarLine;
    /**
     * Both limits stay 0 until admin details arrive.
     */
    private int minimumbettingamount = 0;
    int maximumbettingamount = 0;
    /**
     * Empty until profile details arrive, and validation only goes on when this equals "Active",
     * so a submit is refused until then.
     */
    String bettingstatus = "";


    /**
     * Only stores the arguments; views are looked up later in onCreateView.
     */
    public TriplePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine) {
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
    public TriplePanaFragment() {
        // Passes "market" as status so the mode checks in onCreateView and validation have a
        // non-null value.
        this(null, null, null, null, null, "market", null);
    }

    TextView okSingleDigit;
    LinearLayoutManager llm;
    List<GameNumberModel> list = new ArrayList<>();
    RelativeLayout scrollview;
    /**
     * Created in showDialog on the first tap of the number field; openGame and openGameStartLine
     * read the selected bids from it.
     */
    NumberListAdapter numberListAdapter;
    Dialog dialog;
    /**
     * Holds this fragment so both adapters can route row clicks back to onClick.
     */
    View.OnClickListener onClickListener;

    DataViewModel mainViewModel;
    private RoomViewModel roomViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_triple_pana, container, false);
        // The member id comes from the "CustomerDetails" preferences and is an empty string if
        // none is stored.
        SharedPreferences sp = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sp.getString("CustomerId", "");
        // Must be set before init, which passes it to OpenGameListAdapter.
        onClickListener = this;
        init();
        // Star-line bets have no open/close side, so that choice is hidden.
        if (status.equalsIgnoreCase("starLineMarket")) {
            choseBatRelativeLayout.setVisibility(View.GONE);

        }
        // Runs after init because the wallet observer writes to the toolbar view that init looks
        // up.
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // Full date style in the device's default locale.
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
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Created here so the profile observer in mutablelivedata can store data through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        progressBar = new ProgressBar(getActivity());
        date = view.findViewById(R.id.todayDateTriplePana);
        scrollview = view.findViewById(R.id.layout_main);
        textView = view.findViewById(R.id.TriplePanaNumbertextView);
        points = view.findViewById(R.id.edtTriplePanaPoints);
        radioGroup = view.findViewById(R.id.radioGroupTriplePana);
        open = view.findViewById(R.id.radioBtnOpenTriplePana);
        close = view.findViewById(R.id.radioBtnCloseTriplePana);
        success = view.findViewById(R.id.successTriplePanaBat);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnTriplePana);
        layout = view.findViewById(R.id.parentTriplePana);
        game_list_recycler_triple_pana = view.findViewById(R.id.game_list_recycler_triple_pana);
        submitTriplePana = view.findViewById(R.id.submitTriplePana);
        openGameTotalAmount = view.findViewById(R.id.openGameTotalAmount);
        choseBatRelativeLayout = view.findViewById(R.id.choseBatRelativeLayout);
        titleicon = view.findViewById(R.id.titleicon);

        llm = new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler_triple_pana.setLayoutManager(llm);
        // This adapter shows the chosen numbers on the main form, with the amount beside each; it
        // starts with the empty selected list.
        adapter = new OpenGameListAdapter(list, getContext(), onClickListener);
        game_list_recycler_triple_pana.setAdapter(adapter);
        game_list_recycler_triple_pana.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();
        textView.setOnClickListener(this);
        submitTriplePana.setOnClickListener(this);
        succesBtn.setOnClickListener(this);


        // Any marketStatus other than "Close", null included, allows only the open side; the
        // literal is on the left so a null does not throw.
        if ("Close".equalsIgnoreCase(marketStatus)) {
            open.setEnabled(false);
            close.setChecked(true);
            bettype = "Close";
        } else {
            open.setChecked(true);
            bettype = "Open";
            close.setEnabled(false);
        }

        // Reads the checked id rather than the callback argument; any id but the open button
        // counts as Close.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int id = radioGroup.getCheckedRadioButtonId();
                if (id == R.id.radioBtnOpenTriplePana) {
                    bettype = "Open";
                } else {
                    bettype = "Close";
                }
            }
        });

        points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty()) {
                    amount = editable.toString();
                    // Recomputes the total on every edit, even with nothing selected, in which
                    // case it is 0; for example typing "25" with 2 numbers selected shows 50.
                    totalAmountGame = String.valueOf(Integer.parseInt(amount) * list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    if (!editable.toString().equalsIgnoreCase("amount")) {
                        if (list.size() > 0) {
                            adapter.setData(list, editable.toString());
                        }
                    }
                } else {
                    // When the field is cleared, the adapter gets "-" for each row and the total
                    // shows 0.
                    amount = "-";
                    adapter.setData(list, amount);
                    openGameTotalAmount.setText("0");
                }
            }
        });

    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed; this also
     * runs again after a successful bet.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile entry is used.
                if ((profileDetailsModals != null && profileDetailsModals.size() > 0)) {
                    ProfileDetailListTable profileDetailListTable = new ProfileDetailListTable(profileDetailsModals);
                    // The profile is cached through the room view model, then its balance goes
                    // into the static wallet field that validation parses and into the shared
                    // wallet live data shown in the toolbar.
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt = profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus = profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }
            }
        });
        mainViewModel.gettriplepanamodel().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels) {
                if (TriplePanaFragment.this.gameNumberModels != null) {
                    // Replaces the pickable numbers; the dialog adapter gets this list when it is
                    // built or reopened.
                    TriplePanaFragment.this.gameNumberModels = gameNumberModels;
                }
            }
        });
        // If either value fails to parse, the limits keep their previous values, which start at 0.
        // With a maximum of 0, every positive amount is over the limit.
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {
                if (adminDetaisModels != null && adminDetaisModels.size() > 0) {
                    try {

                        // Both limits come from the first admin entry and are parsed from strings.
                        minimumbettingamount = ((Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate())));
                        maximumbettingamount = ((Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount())));
                    } catch (Exception e) {


                    }
                }
            }
        });
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String walletbalance) {
                if (walletbalance != null) {
                    // Shows whatever string the shared wallet value holds, with no formatting.
                    wallet_balanceToolbar.setText("" + walletbalance);
                }
            }
        });
    }

    /**
     * Fills the wallet from the first cached profile; it observes with the activity's lifecycle,
     * not the view's.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
                if (profileDetailListTables != null && profileDetailListTables.size() > 0) {
                    // Reads the first profile inside the first cached row.
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own message:
     * empty input, betting not active, zero or negative, below minimum, above maximum, no number
     * selected, then wallet coverage. The wallet value is parsed before any check, so it must hold
     * a plain integer.
     */
    public void TriplePanaValidation() {
        // Parses the static wallet string first, so validation throws if the wallet does not hold
        // a plain integer.
        int currentAmount = Integer.parseInt(HomePageActivity.wallet_amt);
        TiplePanaPoints = points.getText().toString().trim();

        if (TiplePanaPoints.isEmpty()) {
            points.setError("Please enter coin");
        }

        else if (!bettingstatus.equalsIgnoreCase("Active")){
            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        }

        else if ((Integer.parseInt(TiplePanaPoints) <= 0)) {
            Toast.makeText(getContext(), "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
        } else if ((Integer.parseInt(TiplePanaPoints) < minimumbettingamount)) {
            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if ((Integer.parseInt(TiplePanaPoints) > maximumbettingamount)){
            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (list.size() <= 0) {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        }

        else {

            // The total, not the per-number amount, must fit the wallet; for example 3 numbers at
            // 10 points gives 30, which a wallet of 25 refuses.
            if (Integer.parseInt(totalAmountGame) <= currentAmount) {
                if (status.equalsIgnoreCase("market")) {
                    if (!bettype.isEmpty()) {
                        openGame();
                    } else {
                        Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                    }
                } else if (status.equalsIgnoreCase("starLineMarket")) {

                    // Star-line requests carry no bet type, so the bettype check is not needed
                    // here.
                    openGameStartLine();
                }
            } else {
                Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //market
    public void openGame() {
        try {
            // Each selected number is sent with the same per-number amount; two selected numbers
            // at "10" give two entries, each with amount "10".
            List<GameNumberModel> selectedbid = numberListAdapter.getallSelectedItem();
            jsonArray = new JsonArray();
            for (int i = 0; i < selectedbid.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
            }
            // The array key depends on bettype, and so does the endpoint chosen below. Both must
            // follow the same bettype value.
            if ("Close".equalsIgnoreCase(bettype)) {
                jsonObject.add("closeGame", jsonArray);
            } else {
                jsonObject.add("openGame", jsonArray);
            }
            // The game ids are fixed literals, while the member, market and bet type come from the
            // fragment's fields.
            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("MarketId", marketId);
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("GamechoiceId", "5");
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("MarketName", marketName);
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            jsonObject.addProperty("BetType", bettype);
            // The API methods take the body as a serialized string, not as a JSON object.
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            // The dialog is shown before the call is enqueued and hidden again in each callback
            // path below.
            progressBar.showDialog();
            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);

            Call<DataResponse> call;
            if ("Close".equalsIgnoreCase(bettype)) {
                call = apiConfig.setCloseGameDetails(gameMainJson);
            } else {
                call = apiConfig.setOpenGameDetails(gameMainJson);
            }


            // Asynchronous call; the callbacks come back on the main thread, where views can be
            // touched.
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // The progress dialog is hidden in every response branch, including an
                    // unsuccessful or empty response, unless the screen has gone.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        progressBar.hideDiaolg();
                        DataResponse dataResponse = response.body();
                        // This local status is the server's answer and shadows the field that
                        // holds the screen mode.
                        String status = dataResponse.getStatus();
                        // A null status shows nothing; the dialog has already been hidden above.
                        if (status != null) {
                            if (status.equalsIgnoreCase("success")) {

                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Bet Successfully Done", Toast.LENGTH_SHORT).show();
                                }
                                mutablelivedata();

                                // On success the confirmation card replaces the form and a sound
                                // plays.
                                success.setVisibility(View.VISIBLE);
                                scrollview.setVisibility(View.GONE);
                                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                mediaPlayer.start();
                                // Replaces the listener set in init, so the button now closes the
                                // activity and releases the player.
                                succesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        success.setVisibility(View.GONE);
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
                                // Any other status shows the server's message, or a fixed text if
                                // there is none.
                                String msg = dataResponse.getMessage();
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), msg != null ? msg : "This time only open bating ", Toast.LENGTH_SHORT).show();

                                }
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
                    // Network failures show a message only while a context is still available.
                    if (getContext() != null)
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is printed and ends the submit.
            e.printStackTrace();
        }

    }

    //starLine
    public void openGameStartLine() {
        try {
            List<GameNumberModel> selectedbid = numberListAdapter.getallSelectedItem();
            jsonArray = new JsonArray();
            for (int i = 0; i < selectedbid.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("number", selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount", amount);
                jsonArray.add(jsonObject);
            }
            // Star-line bids always use the "openGame" key, whatever bettype holds.
            jsonObject.add("openGame", jsonArray);

            jsonObject.addProperty("MemberId", memberId);
            jsonObject.addProperty("status", "Active");
            jsonObject.addProperty("GameName", gameName);
            jsonObject.addProperty("GamechoiceId", "5");
            jsonObject.addProperty("GameId", "1");
            jsonObject.addProperty("totalAmountGame", totalAmountGame);
            // The betting time comes from the constructor, with no market id or name.
            jsonObject.addProperty("star_line_bat_time", bettingTimeStarLine);
            String gameMainJson = JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();

            ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
            // Star-line bids use one endpoint whatever bettype holds.
            Call<DataResponse> call = apiConfig.setStarLineBid(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        progressBar.hideDiaolg();
                        // Success needs a body with status "success"; any other answer, or an
                        // unsuccessful response, shows "No Bet".
                        if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus())) {
                            mutablelivedata();
                            // Unlike the market path, the form is not hidden behind the success
                            // card.
                            success.setVisibility(View.VISIBLE);
                            mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                            mediaPlayer.start();
                            succesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    success.setVisibility(View.GONE);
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
     * Built only on the first tap of the number field; later taps reshow this same dialog.
     */
    public void showDialog() {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // Fixed width and height in pixels, whatever the screen size.
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();

        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okSingleDigit = dialog.findViewById(R.id.okSingleDigit);
        okSingleDigit.setOnClickListener(this);
        // Restores the last search text, so the list filters the same way as before.
        editText.setText(lastsearchtext);
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        // The adapter gets both the full list and the current selection, so numbers picked earlier
        // show as selected.
        numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels, list, onClickListener);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listView.setAdapter(numberListAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is kept so a rebuilt dialog can restore it.
                lastsearchtext = charSequence.toString();
                numberListAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Later taps of the number field reuse this dialog instead of building a new one.
        isfirst = false;

    }

    String lastsearchtext = "";
    boolean isfirst = true;

    /**
     * Dispatches on view id; the row ids belong to views in the two adapters, and the tag of each
     * row view holds its position.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.TriplePanaNumbertextView) {
            if (isfirst) {
                showDialog();
            } else {
                // Reopening pushes the latest numbers and selection into the existing adapter.
                dialog.show();
                numberListAdapter.setData(gameNumberModels, list);
            }
        } else if (view.getId() == R.id.okSingleDigit) {
            dialog.dismiss();
        } else if (view.getId() == R.id.submitTriplePana) {
            TriplePanaValidation();

        } else if (view.getId() == R.id.succesBtnDoublePana) {
            success.setVisibility(View.GONE);
            getActivity().finish();
        }
        else if (view.getId() == R.id.layout_Selection) {
            int pos = (int) view.getTag();
            numberListAdapter.setselected(pos);
            list = numberListAdapter.getallSelectedItem();
            amount = points.getText().toString();
            // With the points field empty, "-" is passed to the adapter and the shown total is
            // left as it was.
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
        } else if (view.getId() == R.id.deleteMultiList) {
            // An exception here, such as a bad position or unparsable points, is ignored and
            // leaves the list as far as it got.
            try {
                int pos = (int) view.getTag();
                list.remove(pos);
                amount = points.getText().toString();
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
            } catch (Exception ex) {

            }
        }
    }
}
