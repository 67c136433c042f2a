/*
 * Lets a user place Double Pana bets: they pick numbers in a searchable dialog, enter points per
 * number, and submit either a regular open/close market bet or a star line bet. The selected
 * numbers live in list, which both the bottom list adapter and the dialog adapter read. Every edit
 * of the points or of the selection recomputes totalAmountGame as points times the number count.
 * DataViewModel LiveData supplies the wallet balance, betting status, min/max limits and the
 * number catalogue. The fragment is its own click listener, so one onClick serves its buttons, the
 * dialog and the rows of both adapters, told apart by view id.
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

import androidx.appcompat.widget.AppCompatButton;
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
 * Implements View.OnClickListener so that rows built by NumberListAdapter and OpenGameListAdapter
 * can report clicks back here. Each row carries its position in its view tag.
 */
public class DoublePanaFragment extends Fragment implements View.OnClickListener
{
    EditText points;
    TextView textView;
    CardView success;
    public TextView wallet_balanceToolbar;
    TextView submitDoublePana;
    RadioGroup radioGroup;
    RadioButton open;
    RadioButton close;
    /**
     * Holds "Open" or "Close". init sets it from marketStatus, and the radio group changes it
     * afterwards.
     */
    String bettype="";
    String number="";
    DataViewModel mainViewModel;
    ProgressBar progressBar;
    RecyclerView listView;
    Button succesBtn;
    RelativeLayout scrollview;
    String gameName="Double Pana";
    LinearLayout layout;
    NumberListAdapter numberListAdapter;
    View.OnClickListener onClickListener;
    /**
     * Number catalogue from DataViewModel; the selection dialog filters and shows it. It stays
     * empty until the observer delivers a non-null list.
     */
    List<GameNumberModel> gameNumberModels = new ArrayList<>();
    RecyclerView game_list_recycler;
    List<Integer> numberarrray=new ArrayList<>();
    JsonArray jsonArray = new JsonArray();
    /**
     * Points per number, kept as the raw text of the points field. It becomes "-" when the field
     * is empty or nothing is selected, and is sent as the amount of every number in the payload.
     */
    String amount="0";
    /**
     * This field is the outer bet payload. The loops in openGame and openGameStartLine declare a
     * local jsonObject of the same name for each number entry, which hides this field inside the
     * loop.
     */
    JsonObject jsonObject =new JsonObject();
    Dialog dialog;
    public TextView toolbarTitle;
    TextView date;
    View view;
    /**
     * Currently selected numbers. After a row click it is replaced by the dialog adapter's
     * selection, and it is what the bottom list, the total and the regular-market payload use.
     */
    List<GameNumberModel> list = new ArrayList<>();
    OpenGameListAdapter adapter;
    LinearLayout ralativeLayoutGroupView;
    LinearLayoutManager llm;
    /**
     * Bet limits from the admin details observer. Both stay 0 until a parse succeeds.
     */
    private int minimumbettingamount=0;
    /**
     * Last text typed in the dialog search box, put back into the box when the dialog is built.
     */
    String lastsearchtext="";
    int maximumbettingamount=0;
    /**
     * Filled from the first profile entry. Validation only lets a bet through when this equals
     * "Active", ignoring case.
     */
    String bettingstatus="";
    /**
     * True until showDialog has built the dialog once. Later taps on the number field reuse that
     * dialog.
     */
    boolean isfirst=true;
    ImageView titleicon;
    TextView openGameTotalAmount;
    /**
     * Points times the number of selected numbers, as a string. It is null until the points text
     * or the selection first changes with a non-empty amount.
     */
    String totalAmountGame;
    TextView okSingleDigit;
    private RoomViewModel roomViewModel;
    MediaPlayer mediaPlayer;
    String DoublePanaPoints;
    String marketId;
    /**
     * Stores the market context for the bet. status chooses the flow: "market" for open/close bets
     * and "starLineMarket" for star line bets. bettingTimeStarLine is sent only in the star line
     * payload.
     */
    public DoublePanaFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus, String status, String bettingTimeStarLine)
    {
        this.marketId=marketId;
            this.gameId=gameId;
            this.gameChoiceId=gameChoiceId;
            this.marketName=marketName;
            this.marketStatus=marketStatus;
            this.status=status;
            this.bettingTimeStarLine=bettingTimeStarLine;
    }
    /**
     * The system uses this one when it re-creates the screen; ReplaceActivity then puts a new one,
     * built from its intent, in its place.
     */
    public DoublePanaFragment()
    {
        // Passing "market" keeps status non-null, so the equalsIgnoreCase calls in onCreateView
        // and doublePanaValidation do not throw and take the regular market path.
        this(null,null,null,null,null,"market",null);
    }
    String gameId;
    String gameChoiceId;
    String marketName;
    String marketStatus;
    String status;
    String memberId;
    String bettingTimeStarLine;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_double_pana, container, false);
        // Member id read from the "CustomerDetails" preferences. It is an empty string if it was
        // never stored.
        memberId=getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId","");
        // Must run before init(), because init hands onClickListener to OpenGameListAdapter, which
        // would otherwise get null.
        onClickListener=this;
        init();
        // Star line bets carry no open/close choice, so the radio group is hidden for that flow.
        if (status.equalsIgnoreCase("starLineMarket"))
        {
            ralativeLayoutGroupView.setVisibility(View.GONE);
        }
        // Observers are registered after init() because their callbacks write to views that init
        // looks up, such as the toolbar wallet text.
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // Formats today's date in the device locale's full style.
        String currentDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        date.setText(currentDate);
        return view;
    }
    private void init()
    {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(gameName);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });

        // Scoped to this fragment. It stores each profile list the profile observer receives.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);

        progressBar=new ProgressBar(getActivity());

        date = view.findViewById(R.id.todayDateDoublePana);
        scrollview = view.findViewById(R.id.layout_main);
        textView = view.findViewById(R.id.DoublePanaNumbertextView);
        points=view.findViewById(R.id.edtDoublePanaPoints);
        submitDoublePana = view.findViewById(R.id.submitDoublePana);
        radioGroup = view.findViewById(R.id.radioGroupDoublePana);

        open = view.findViewById(R.id.radioBtnOpenDoublePana);
        close = view.findViewById(R.id.radioBtnCloseDoublePana);

        success = view.findViewById(R.id.successDoublePanaBat);
        openGameTotalAmount=view.findViewById(R.id.openGameTotalAmount);
        success.setVisibility(View.GONE);
        succesBtn = view.findViewById(R.id.succesBtnDoublePana);
        layout = view.findViewById(R.id.parentDoublePana);
        ralativeLayoutGroupView=view.findViewById(R.id.ralativeLayoutGroupView);
        titleicon=view.findViewById(R.id.titleicon);
        game_list_recycler=view.findViewById(R.id.game_list_recycler_double_pana);
        llm=new LinearLayoutManager(getContext());
        llm.setAutoMeasureEnabled(true);
        game_list_recycler.setLayoutManager(llm);
        // The adapter starts with the current list object. Later updates pass the new list through
        // setData, because list is reassigned on selection changes.
        adapter=new OpenGameListAdapter(list,getContext(),onClickListener);
        game_list_recycler.setAdapter(adapter);
        game_list_recycler.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

        // Any marketStatus other than "Close", including null, allows only Open. "Close" disables
        // Open and preselects Close.
        if ("Close".equalsIgnoreCase(marketStatus))
        {
            open.setEnabled(false);
            close.setChecked(true);
            bettype="Close";
        }
        else
        {
            open.setChecked(true);
            bettype = "Open";
            close.setEnabled(false);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any checked id other than the Open button counts as Close.
                if (R.id.radioBtnOpenDoublePana == checkedId)
                {
                    bettype = "Open";

                }   else{
                    bettype = "Close";
                }
            }
        });

        points.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (!s.toString().isEmpty())
                {

                    amount=s.toString();
                    // Example: text "20" with 3 selected numbers gives totalAmountGame "60".
                    totalAmountGame=String.valueOf(Integer.parseInt(amount)*list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));

                    // The literal text "amount" still updates the total but is not pushed to the
                    // adapter.
                    if (s.toString().equalsIgnoreCase("amount"))
                    {
                    } else if (list.size() > 0) {
                        // The per-row amount is pushed only when at least one number is selected.
                        adapter.setData(list,s.toString());
                    }
                } else {
                    // "-" marks an empty amount in the selected-number list
                    amount="-";
                    // totalAmountGame keeps its previous value here. Validation rejects empty
                    // input before it reads the total.
                    adapter.setData(list,amount);
                    openGameTotalAmount.setText("0");

                }
            }
        });

        // These three views share onClick, which routes them by view id.
        textView.setOnClickListener(this);
        submitDoublePana.setOnClickListener(this);
        succesBtn.setOnClickListener(this);

    }

    public void mutablelivedata()
    {
        // ViewModelProviders returns the same DataViewModel for this fragment on each call. This
        // method runs again after a successful bet.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>()
                {



                    @Override
                    public void onChanged(List<ProfileDetailsModal> profileDetailsModals)
                    {

                        if (profileDetailsModals!=null && profileDetailsModals.size()>0)
                        {
                            // Only the first profile entry is read. Its wallet balance goes into
                            // the static HomePageActivity.wallet_amt and
                            // FetchDataRepository.walletbalance, and its betting status goes into
                            // bettingstatus.
                            ProfileDetailListTable profileDetailListTable=new ProfileDetailListTable(profileDetailsModals);
                            roomViewModel.InsertProfileDetailList(profileDetailListTable);
                            HomePageActivity.wallet_amt=(profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance());
                            bettingstatus=(profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus());
                            FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                        }

                    }
                }
        );
        mainViewModel.getdoublepanamodel().observe(getViewLifecycleOwner(), gameNumberModels ->
        {
            // A null list is ignored, so the dialog keeps the previous catalogue.
            if (gameNumberModels != null) {
                DoublePanaFragment.this.gameNumberModels=gameNumberModels;
            }
        });
        // If either admin value fails to parse, the old limits stay as they are. Both limits start
        // at 0, so until they load every positive amount fails the maximum check.
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), adminDetaisModels ->
        {
            if (adminDetaisModels!=null && adminDetaisModels.size()>0)
            {
                try
                {
                    minimumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                    maximumbettingamount= Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());


                }catch (Exception ex)
                {

                }
            }
        });
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s)
            {
                // Null values are skipped, so the toolbar keeps its last shown balance.
                if (s!=null)
                {
                    wallet_balanceToolbar.setText(""+s);
                }
            }
        });
    }


    /**
     * The checks run in this order, and the first failure shows its message and stops: empty
     * input, inactive betting, a non-positive amount, below the minimum, above the maximum, no
     * number selected, then the total against the wallet. For example, 20 points on 4 numbers
     * needs a wallet of at least 80.
     */
    public void doublePanaValidation()
    {
        // HomePageActivity.wallet_amt must hold an integer string when submit is tapped, because
        // it is parsed before any check runs.
        int currentAmount =Integer.parseInt(HomePageActivity.wallet_amt);
        DoublePanaPoints = points.getText().toString().trim();

        if (DoublePanaPoints.isEmpty())
        {
            points.setError("Please enter coin");
        }
        else if (!bettingstatus.equalsIgnoreCase("Active"))
        {
            Toast.makeText(getActivity(),"You Betting has been deactivated.Please Contact Admin to reactivate your Betting", Toast.LENGTH_LONG).show();
        }
        else if (Integer.parseInt(DoublePanaPoints)<=0)
        {
            Toast.makeText(getContext(), "Please Enter Valid Coin", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(DoublePanaPoints)<minimumbettingamount)
        {
            Toast.makeText(getContext(), "Minimum betting coin is "+String.valueOf(minimumbettingamount), Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(DoublePanaPoints)> maximumbettingamount)
        {
            Toast.makeText(getContext(), "maximum betting coin is "+String.valueOf(maximumbettingamount), Toast.LENGTH_SHORT).show();
        }
        else if (list.size()<=0)
        {
            Toast.makeText(getContext(), "Please select number for betting", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(totalAmountGame)<=currentAmount)
        {
            // A status that is neither "market" nor "starLineMarket" passes every check, yet
            // neither sends anything nor shows a message.
            if (status.equalsIgnoreCase("market"))
            {
                if (!bettype.isEmpty())
                {
                    openGame();
                }
                else
                {
                    Toast.makeText(getContext(), "Please choose betting type", Toast.LENGTH_SHORT).show();
                }
            }
            else if (status.equalsIgnoreCase("starLineMarket"))
            {
                openGameStartLine();
            }


        }
        else
        {
            Toast.makeText(getContext(), "Insufficient Amount Wallet", Toast.LENGTH_SHORT).show();
        }
    }
    public void showDialog()
    {
        // Built only on the first tap. onClick re-shows this same dialog later, so the adapter and
        // the search state persist.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searchble_spinnerview_dialog);
        // Sets a fixed window size of 1000 by 1300 pixels.
        dialog.getWindow().setLayout(1000, 1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        TextView btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        okSingleDigit=dialog.findViewById(R.id.okSingleDigit);
        // okSingleDigit dismisses the dialog through onClick, the same way btn_ok does through its
        // own listener.
        okSingleDigit.setOnClickListener(this);
        // The search text is restored before the watcher is attached, so restoring it does not run
        // a filter.
        editText.setText(lastsearchtext);
        RecyclerView listView = dialog.findViewById(R.id.searchList);
        // Rows receive the catalogue, the current selection and this fragment as click listener. A
        // row tap arrives in onClick as layout_Selection.
        numberListAdapter = new NumberListAdapter(getActivity(), gameNumberModels,list,onClickListener);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listView.setAdapter(numberListAdapter);
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The text is saved on every change so it can be restored into the box when the
                // dialog is built again.
                lastsearchtext=s.toString();
                numberListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        isfirst=false;
    }
    public void openGame()
    {
        try {
            // A fresh array is built on each submit, holding one object per selected number with
            // the shared amount.
            jsonArray = new JsonArray();
            for (int i=0;i<list.size();i++)
            {
                JsonObject jsonObject =new JsonObject();
                jsonObject.addProperty("number",list.get(i).getNumber());
                jsonObject.addProperty("amount",amount);
                jsonArray.add(jsonObject);

            }

            // The bet type decides whether the numbers go under "closeGame" or "openGame". The
            // same choice picks the endpoint below.
            if ("Close".equalsIgnoreCase(bettype))
            {
                jsonObject.add("closeGame",jsonArray);
            }
            else
            {
                jsonObject.add("openGame",jsonArray);
            }

            jsonObject.addProperty("MemberId",memberId);
            jsonObject.addProperty("MarketId",marketId);
            // GameId and GamechoiceId are sent as the fixed strings "1" and "4".
            jsonObject.addProperty("GameId","1");
            jsonObject.addProperty("GamechoiceId","4");
            jsonObject.addProperty("status","Active");
            jsonObject.addProperty("MarketName",marketName);
            jsonObject.addProperty("GameName",gameName);
            jsonObject.addProperty("totalAmountGame",totalAmountGame);
            jsonObject.addProperty("BetType",bettype);
            String gameMainJson= JsonDeserializer.serializeJson(jsonObject);
            // onFailure and both onResponse branches hide this again. The early return for a
            // detached fragment does not hide it.
            progressBar.showDialog();
            ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call;
            if("Close".equalsIgnoreCase(bettype))
            {
                call=apiConfig.setCloseGameDetails(gameMainJson);
            }
            else
            {
                call=apiConfig.setOpenGameDetails(gameMainJson);
            }

            // enqueue returns at once, and Retrofit delivers the callbacks later on the Android
            // main thread.
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response)
                {
                    // A reply that comes after the screen has gone is dropped. A successful HTTP
                    // reply with a null status leaves the screen unchanged, apart from hiding the
                    // progress dialog.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null)
                    {
                        progressBar.hideDiaolg();
                        DataResponse dataResponse = response.body();
                        String status = dataResponse.getStatus();
                        if (status != null) {
                            if (status.equalsIgnoreCase("success")) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Bet Successfully Done", Toast.LENGTH_SHORT).show();
                                }
                                // Re-registers the observers so that fresh profile and wallet data
                                // follow the bet.
                                mutablelivedata();
                                // Shows the success card and hides the betting form.
                                success.setVisibility(View.VISIBLE);
                                scrollview.setVisibility(View.GONE);
                                mediaPlayer = MediaPlayer.create(getActivity(), R.raw.succes_sound);
                                mediaPlayer.start();
                                // Replaces the listener set in init. From here on, the success
                                // button also stops and releases the sound player before the
                                // activity finishes.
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
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Market Betting closed", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other status shows the server's message, or a fixed text
                                // when the message is null.
                                String msg = dataResponse.getMessage();
                                if (getActivity() != null)
                                {
                                    Toast.makeText(getActivity(), msg != null ? msg : "This time only open bating ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    else {
                        // Runs for a non-2xx reply or a null body.
                        progressBar.hideDiaolg();
                        if (getActivity()!=null)
                        {
                            Toast.makeText(getActivity(), "Server Error or Empty Response", Toast.LENGTH_SHORT).show();

                    }
                }
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (getContext()!=null)
                        Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
                    progressBar.hideDiaolg();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged, and the
            // user sees no message.
            e.printStackTrace();
        }
    }
    public void openGameStartLine()
    {
        try {



            // Reads the selection from the dialog adapter rather than from list. numberListAdapter
            // exists only after showDialog has run once.
            List<GameNumberModel> selectedbid=numberListAdapter.getallSelectedItem();

            jsonArray = new JsonArray();
            for (int i=0;i<selectedbid.size();i++)
            {
                JsonObject jsonObject =new JsonObject();
                jsonObject.addProperty("number",selectedbid.get(i).getNumber());
                jsonObject.addProperty("amount",amount);
                jsonArray.add(jsonObject);

            }

            // The star line payload always uses "openGame" and adds star_line_bat_time. It sends
            // no MarketId or BetType.
            jsonObject.add("openGame",jsonArray);
            jsonObject.addProperty("MemberId",memberId);
            jsonObject.addProperty("status","Active");
            jsonObject.addProperty("GameName",gameName);
            jsonObject.addProperty("GamechoiceId","4");
            jsonObject.addProperty("GameId","1");
            jsonObject.addProperty("totalAmountGame",totalAmountGame);
            jsonObject.addProperty("star_line_bat_time",bettingTimeStarLine);
            String gameMainJson= JsonDeserializer.serializeJson(jsonObject);
            progressBar.showDialog();
            ApiConfig apiConfig= AppConfig.getRetrofit().create(ApiConfig.class);
            Call<DataResponse> call=apiConfig.setStarLineBid(gameMainJson);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response)
                {
                    if (!isAdded()) return;
                    // A successful HTTP reply with a null body or a non-success status shows "No
                    // Bet", just like an HTTP error.
                    if (response.isSuccessful())
                    {
                        progressBar.hideDiaolg();
                        if (response.body() != null && "success".equalsIgnoreCase(response.body().getStatus()))
                        {
                            mutablelivedata();
                            // Unlike openGame, this shows the success card without hiding the
                            // form.
                            success.setVisibility(View.VISIBLE);
                            mediaPlayer=MediaPlayer.create(getActivity(), R.raw.succes_sound);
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

                        }
                        else
                        {
                            Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        progressBar.hideDiaolg();
                        Toast.makeText(getContext(), "No Bet", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    if (getContext()!=null)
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
        if(v.getId()==R.id.DoublePanaNumbertextView)
        {
            // The first tap builds the dialog. Later taps re-show it and resync its adapter with
            // the catalogue and the current list, so removals made in the bottom list appear
            // there.
            if (isfirst)
            {
                showDialog();
            }
            else
            {
                dialog.show();
                numberListAdapter.setData(gameNumberModels,list);
            }


        }
        else if(v.getId()==R.id.submitDoublePana)
        {
            doublePanaValidation();

        }
        else if (v.getId()==R.id.okSingleDigit)
        {
            dialog.dismiss();

        }
        else if (v.getId()==R.id.succesBtnDoublePana)
        {
            // Finishes the host activity. After a successful bet, succesBtn has a different
            // listener, so this branch no longer runs for it.
            success.setVisibility(View.GONE);
            getActivity().finish();
        }
        else if (v.getId()==R.id.layout_Selection)
        {
            // The tag holds the row's position in the dialog adapter.
            int pos=(int)v.getTag();
            numberListAdapter.setselected(pos);
            // list becomes the adapter's current selection, so the bottom list and the total
            // follow the dialog.
            list=numberListAdapter.getallSelectedItem();
            amount=points.getText().toString();
            if (amount.isEmpty())
            {
                amount="-";
            }
            else
            {

                if (list.size()>0)
                {
                    // Example: points "10" with 5 selected gives totalAmountGame "50".
                    totalAmountGame=String.valueOf(Integer.parseInt(amount)*list.size());
                    openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                }
                else
                    {
                        // Nothing selected clears the per-row amount and shows a total of 0.
                        amount="-";
                        openGameTotalAmount.setText("0");

                    }

            }

            // Refreshes the bottom list with either the amount or "-".
            adapter.setData(list,amount);

        }
        else if (v.getId()==R.id.deleteMultiList)
        {
            try {
                // The tag is the row's index in list. Casting it to int picks List.remove(int
                // index) rather than remove(Object).
                int pos = (int) v.getTag();
                list.remove(pos);
                amount=points.getText().toString();
                if (amount.isEmpty())
                {
                    amount="-";
                }else
                {

                    if (list.size()>0)
                    {
                        // Recomputes the total after the removal. For example, points "10" with 4
                        // numbers left gives "40".
                        totalAmountGame=String.valueOf(Integer.parseInt(amount)*list.size());
                        openGameTotalAmount.setText(String.valueOf(totalAmountGame));
                    }
                    else
                    {
                        amount="-";
                        openGameTotalAmount.setText("0");

                    }

                }

                // Any exception in this branch, such as a bad index or non-numeric points, is
                // swallowed and nothing changes on screen.
                adapter.setData(list,amount);
            }catch (Exception ex)
            {

            }


        }
    }
}
