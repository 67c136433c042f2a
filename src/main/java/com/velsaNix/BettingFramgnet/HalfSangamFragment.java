/*
 * Shows the half sangam betting screen for one market and sends one bet to the server.
 * Construction supplies the market and game ids, and onCreateView reads the member id, wires the
 * views, starts the LiveData observers and shows today's date. The observers fill in the number
 * lists, the wallet balance, the member's betting status and the bet limits. When the user picks
 * numbers from a searchable dialog, enters points and presses submit, singleValidation checks the
 * input against those values before betting posts it. The bettype field records whether the open
 * or the close side is showing, and it is the value sent with the bet.
 */
package com.velsaNix.BettingFramgnet;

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

import com.bumptech.glide.Glide;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Activity.ReplaceActivity;
import com.pelvedor.AdapterClasses.NumberListAdapterSecond;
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
import com.velsaNix.R;
import com.pelvedor.RoomDatabase.ProfileDetailListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HalfSangamFragment extends Fragment implements View.OnClickListener {
    View view;
    Button btnFlipHalfSangam;

    TextView todayDateHalfSangam;
    String gameName = "Half Sangam";
    String marketId;
    String gameId;
    String gameChoiceId;
    String marketName;
    String marketStatus;
    Button succesBtnHalfSangam;
    CardView successHalfSangamBat;

    RelativeLayout halfSangamOpenLayout;
    RelativeLayout halfSangamCloseLayout;
    TextView HalfSangamOpenDigite, HalfSangmaClosePana, halfSangamOpenBtn,HalfSangamCloseDigite,HalfSangmaOpenPana,halfCloseSangamBtn;
    TextView toolbarTitle;

    EditText halfSangamOpenPoints,halfSangamClosePoints;
    String bettype = "";
    String points1 = "";
    String number = "";
    Dialog dialog;

    DataViewModel mainViewModel;
    public TextView wallet_balanceToolbar;
    private RoomViewModel roomViewModel;
    MediaPlayer mediaPlayer;
    LinearLayout parentHalfSangam;

    String memberId;
    ProgressBar progressBar;
    String status;
    RecyclerView searchListRecycler;

    private int minimumbettingamount = 0;
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    List<GameNumberModel> gameNumberModels2 = new ArrayList<>();

    List<Integer> numberarrray = new ArrayList<>();

    int maximumbettingamount = 0;
    NumberListAdapterSecond numberListAdapter;

    String bettingstatus = "";
    int type, edttype;
    OpenGameListAdapter openGameAdapter;
    ImageView titleicon,successIconWithdraw;

    String number1;
    String number2;
    String number3;
    String number4;
    String points2;


    /**
     * Keeps the five values that go into every bet request; marketStatus also decides in init
     * which half of the form is shown first.
     */
    public HalfSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName,String marketStatus)
    {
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
    public HalfSangamFragment() {
        this(null,null,null,null,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated before init runs because every findViewById call below reads from
        // this view.
        view = inflater.inflate(R.layout.fragment_half_sangam, container, false);

        // The member id comes from shared preferences and falls back to an empty string when
        // nothing is stored, and that value is still sent with the bet.
        memberId = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", "");
        // init must run before mutablelivedata, because the wallet observer writes into
        // wallet_balanceToolbar, which init looks up.
        init();
        mutablelivedata();

        Calendar calendar = Calendar.getInstance();
        // FULL style writes the weekday, day, month and year in the device's locale.
        String currnetDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        todayDateHalfSangam.setText(currnetDate);
        return view;
    }

    public void init()
    {

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        // gameName is both this title and the game name sent to the server in betting.
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        parentHalfSangam =view.findViewById(R.id.parentHalfSangam);
        successIconWithdraw = view.findViewById(R.id.successIconWithdraw);
        progressBar = new ProgressBar(getActivity());

        // Scoped to this fragment, so the same RoomViewModel instance is returned for as long as
        // the fragment lives.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        btnFlipHalfSangam =view.findViewById(R.id.btnFlipHalfSangam);
        todayDateHalfSangam =  view.findViewById(R.id.todayDateHalfSnagam);
        successHalfSangamBat = view.findViewById(R.id.successHalfSangamBat);
        succesBtnHalfSangam = view.findViewById(R.id.succesBtnHalfSangam);

        halfSangamOpenLayout= view.findViewById(R.id.halfSangamOpenLayout);
        halfSangamCloseLayout= view.findViewById(R.id.halfSangamCloseLayout);

        HalfSangamOpenDigite=  view.findViewById(R.id.HalfSangamOpenDigite);
        HalfSangmaClosePana =  view.findViewById(R.id.HalfSangmaClosePana);
        halfSangamOpenBtn=  view.findViewById(R.id.halfSangamOpenBtn);
        halfSangamOpenPoints =  view.findViewById(R.id.halfSangamOpenPoints);

        HalfSangamCloseDigite=  view.findViewById(R.id.HalfSangamCloseDigite);
        HalfSangmaOpenPana =  view.findViewById(R.id.HalfSangmaOpenPana);
        halfCloseSangamBtn=  view.findViewById(R.id.halfCloseSangamBtn);
        halfSangamClosePoints=  view.findViewById(R.id.halfSangamClosePoints);

        HalfSangamOpenDigite.setOnClickListener(this);
        HalfSangmaClosePana.setOnClickListener(this);
        halfSangamOpenBtn.setOnClickListener(this);

        HalfSangamCloseDigite.setOnClickListener(this);
        HalfSangmaOpenPana.setOnClickListener(this);
        halfCloseSangamBtn.setOnClickListener(this);

        titleicon = view.findViewById(R.id.titleicon);
        // The icon path comes from a static field on ReplaceActivity and is joined to the base
        // URL, so it has to be set before this screen opens.
        Glide.with(getActivity()).load(AppConfig.BASE_URL + ReplaceActivity.gameicon)
                .into(titleicon);

        succesBtnHalfSangam.setOnClickListener(this);
        btnFlipHalfSangam.setOnClickListener(this);

        // A "Close" market shows only the close layout and hides the flip button, so bettype stays
        // "Close". An "Open" market starts on the open layout with flipping allowed. Any other
        // status, or none, leaves bettype empty and both layouts as the XML sets them.
        if("Close".equalsIgnoreCase(marketStatus))
        {
            bettype = "Close";
            halfSangamOpenLayout.setVisibility(View.GONE);
            halfSangamCloseLayout.setVisibility(View.VISIBLE);
            btnFlipHalfSangam.setVisibility(View.GONE);
        }
        else if("Open".equalsIgnoreCase(marketStatus))
        {
            bettype = "Open";
            halfSangamOpenLayout.setVisibility(View.VISIBLE);
            halfSangamCloseLayout.setVisibility(View.GONE);
            btnFlipHalfSangam.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches observers tied to the view's lifecycle, so they stop when the view is destroyed. A
     * successful bet calls this again, which adds a new set of observers each time.
     */
    public void mutablelivedata()
    {
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {

                // Only the first profile entry is read. Its wallet balance and betting status feed
                // singleValidation, the list is saved to Room, and the balance is pushed into the
                // shared walletbalance LiveData.
                if ((profileDetailsModals != null) && (profileDetailsModals.size() > 0)) {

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

                // The incoming single-digit list replaces the one held here, which the digit
                // pickers (types 1 and 3) display.
                if (gameNumberModels!=null) {
                    gameNumberModels = gameNumberModels1;

                }
            }
        });

        mainViewModel.getsinglepana().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {

                // The incoming single-pana list backs the pana pickers (types 2 and 4).
                if (gameNumberModels2 !=null) {
                    gameNumberModels2 =gameNumberModels1;
                }
            }
        });
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

                if (s != null) {
                    wallet_balanceToolbar.setText("" + s);

                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                if ((adminDetaisModels != null) && (adminDetaisModels.size() > 0)) {
                    // The minimum is parsed before the maximum. If the maximum fails to parse, the
                    // minimum keeps its new value and the maximum stays at its previous value,
                    // which is 0 on first load, and the error is swallowed.
                    try {

                        minimumbettingamount =  Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());

                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Reads the stored profile list with the activity as lifecycle owner, so the observer lasts as
     * long as the activity rather than this view, and shows the first stored wallet balance.
     */
    public void roomdatabase() {
        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {

                if ((profileDetailListTables != null) && (profileDetailListTables.size() > 0)) {
                    HomePageActivity.wallet_amt = profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                    wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
                }
            }
        });

    }

    //    Validation......(Open and Close Bat)
    public void singleValidation(String type) {

        // This is overwritten by the branch below for "open" or "close", so it only survives when
        // type is neither.
        points1 = halfSangamClosePoints.getText().toString().trim();

        // The argument picks which half's fields are read, while the side actually sent is
        // whatever bettype holds.
        if (type.equalsIgnoreCase("open"))
        {
            number1 = HalfSangamOpenDigite.getText().toString().trim();
            number2  = HalfSangmaClosePana.getText().toString().trim();
            points1 = halfSangamOpenPoints.getText().toString().trim();
        }
        else if (type.equalsIgnoreCase("close"))
        {
            number1 = HalfSangamCloseDigite.getText().toString().trim();
            number2  = HalfSangmaOpenPana.getText().toString().trim();
            points1 = halfSangamClosePoints.getText().toString().trim();
        }

        // The wallet string set by the profile observer is parsed here, before any check runs.
        int currentAmount = Integer.parseInt(HomePageActivity.wallet_amt);

        // The error is put on the points box of the half being submitted.
        if (points1.isEmpty()) {
            (type.equalsIgnoreCase("close") ? halfSangamClosePoints : halfSangamOpenPoints).setError("Please enter amount");
        }

        else if (!bettingstatus.equalsIgnoreCase("Active")) {

            Toast.makeText(getActivity(), "You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        }
        else if (Integer.parseInt(points1) < minimumbettingamount) {

            Toast.makeText(getContext(), "Minimum betting amount is " + String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(points1) > maximumbettingamount) {

            Toast.makeText(getContext(), "maximum betting amount is " + String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        }

        else if(number1.isEmpty()) {

            Toast.makeText(getContext(), "Please select single digit number for betting", Toast.LENGTH_SHORT).show();
        }
        else if(number2.isEmpty()) {
            Toast.makeText(getContext(), "Please select single pana number for betting", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(points1) <= currentAmount) {

            betting("open");
        }
        else {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a searchable list of numbers for one of four pickers: 1 is the open digit and 3 the
     * close digit, both from gameNumberModels; 2 is the close pana and 4 the open pana, both from
     * gameNumberModels2. Row clicks come back to onClick, where the type field says which TextView
     * gets the chosen number.
     */
    public void showDialog(int type) {
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searcable_spinner_row);
        // The size is set in raw pixels and only takes effect after setContentView.
        dialog.getWindow().setLayout(1000, 1300); //Controlling width and height.
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        searchListRecycler = dialog.findViewById(R.id.searchListRecycler);
        if(type == 1) {

            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);

        } else if(type == 2) {
            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels2, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);
        }
        else if(type == 3) {

            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);

        } else if(type == 4) {
            numberListAdapter = new NumberListAdapterSecond(getActivity(), gameNumberModels2, this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            searchListRecycler.setAdapter(numberListAdapter);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filters the current adapter on every edit, so clearing the search box shows the
                // full list again.
                numberListAdapter.getFilter().filter(s);
            }
        });
    }

    /**
     * Shows a blocking progress dialog and posts the bet with the member, market and game ids, the
     * two chosen numbers, bettype and the points. The reply comes back on the main thread through
     * Retrofit's enqueue.
     */
    private void betting(String type) {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.sangamBat(
                memberId,
                marketId,
                marketName,
                gameName,
                gameId,
                gameChoiceId,
                number1,
                number2,
                bettype,
                points1
        );
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // A reply that arrives after the fragment has left its activity is dropped, so no
                // view is touched after detach.
                if (!isAdded()) return;
                // The progress dialog is hidden first so it closes on every outcome, except a reply
                // that comes after the screen has gone, which is dropped. A response that is not
                // successful shows nothing further.
                progressBar.hideDiaolg();
                if (response.isSuccessful()) {

                    status = response.body().getStatus();
                    String message = response.body().getMessage();

                    // Status values are compared without regard to case. A status that matches
                    // none of the branches shows nothing.
                    if (status.equalsIgnoreCase("success"))
                    {

                        // On success the form is hidden and the success card is shown. The media
                        // player is kept in a field so the success button can stop and release it.
                        successHalfSangamBat.setVisibility(View.VISIBLE);
                        parentHalfSangam.setVisibility(View.GONE);
                        // Re-running the observers refreshes the balance and profile after the
                        // wallet has been debited.
                        mutablelivedata();
                        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                        mediaPlayer.start();


                    } else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                    else if (status.equalsIgnoreCase("Failure")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                    else if (status.equalsIgnoreCase("Removed")) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }

                    else if (status.equalsIgnoreCase("closed")) {
                        // For a "closed" status the fixed text below is shown, not the server's
                        // message.
                        Toast.makeText(getContext(), "you can bet only on open time", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                // The progress dialog is hidden on a network failure as well, and the toast only
                // appears while the fragment still has a context.
                progressBar.hideDiaolg();
                if (getContext() != null)
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Handles the six form views, the picker rows and the success button through one listener
        // registered in init and passed to the adapter.
        switch (v.getId()) {

            case R.id.HalfSangmaOpenPana:
                // type is stored before the dialog opens so that the later row click knows which
                // field to fill.
                type = 4;
                showDialog(4);
                break;
            case R.id.HalfSangamCloseDigite:
                type = 3;
                showDialog(3);
                break;
            case R.id.HalfSangamOpenDigite:
                type = 1;

                showDialog(1);
                break;
            case R.id.HalfSangmaClosePana:
                type = 2;
                showDialog(2);
                break;
            case R.id.btnFlipHalfSangam:
                // Flipping swaps the visible half and copies the entered digit, pana and points
                // across. For example, open digit "5", pana "123" and points "50" show up
                // unchanged on the close side, so nothing has to be entered again.
                if (bettype.equalsIgnoreCase("Open")) {
                    bettype = "Close";
                    halfSangamOpenLayout.setVisibility(View.GONE);
                    halfSangamCloseLayout.setVisibility(View.VISIBLE);

                    HalfSangamCloseDigite.setText(HalfSangamOpenDigite.getText());
                    HalfSangmaOpenPana.setText(HalfSangmaClosePana.getText());
                    halfSangamClosePoints.setText(halfSangamOpenPoints.getText());

                } else {
                    bettype = "Open";
                    halfSangamOpenLayout.setVisibility(View.VISIBLE);
                    halfSangamCloseLayout.setVisibility(View.GONE);

                    HalfSangamOpenDigite.setText(HalfSangamCloseDigite.getText());
                    HalfSangmaClosePana.setText(HalfSangmaOpenPana.getText());
                    halfSangamOpenPoints.setText(halfSangamClosePoints.getText());
                }
                break;
            case R.id.halfCloseSangamBtn:
                singleValidation("Close");
                break;
            case R.id.halfSangamOpenBtn:
                singleValidation("Open");
                break;

            case R.id.selectLayout:
                // The row's tag holds its position, which indexes the adapter's static list, not
                // the unfiltered source list.
                int pos = (Integer)v.getTag();
                String number = (NumberListAdapterSecond.list.get(pos).getNumber());

                if (type == 1) {
                    HalfSangamOpenDigite.setText(number);
                    dialog.dismiss();
                }
                else if (type == 2) {
                    HalfSangmaClosePana.setText(number);
                    dialog.dismiss();
                }
                else if (type == 3) {
                    HalfSangamCloseDigite.setText(number);
                    dialog.dismiss();

                }
                else if (type == 4) {
                    HalfSangmaOpenPana.setText(number);
                    dialog.dismiss();
                }
                break;

            // Finishes the host activity, then stops and releases the sound player that was
            // created when the bet succeeded.
            case R.id.succesBtnHalfSangam:

                successHalfSangamBat.setVisibility(View.GONE);
                getActivity().finish();
                mediaPlayer.stop();
                mediaPlayer.release();
                break;

            default:
                break;
        }

    }
}
