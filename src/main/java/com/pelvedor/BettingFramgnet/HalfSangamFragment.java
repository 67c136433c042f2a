/*
 * Lets a member place a Half Sangam bet on one market. The form pairs a single digit with a pana
 * in one of two variants: open (open digit with close pana) or close (close digit with open pana).
 * The constructor receives the market and game ids and the market status; onCreateView then binds
 * the views in init, where the status picks the starting variant. It also registers observers in
 * mutablelivedata that fill the digit and pana lists, the wallet balance, the betting status and
 * the bet limits. Tapping a number field opens a searchable dialog whose row clicks come back
 * through onClick, and the type field remembers which field to fill. The bet buttons run
 * singleValidation, which checks the amount, status and selections against that observed state
 * before betting sends the request over Retrofit.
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
import com.pelvedor.R;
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
    /**
     * Which number field the open dialog fills: 1 open digit, 2 close pana, 3 close digit, 4 open
     * pana. It is set in onClick just before showDialog and read when a row is picked.
     */
    int type;
    Dialog dialog;
    NumberListAdapterSecond numberListAdapter;
    RecyclerView searchListRecycler;
    TextView HalfSangamOpenDigite,HalfSangmaClosePana,HalfSangamCloseDigite,HalfSangmaOpenPana;
    EditText halfSangamClosePoints,halfSangamOpenPoints;
    TextView halfSangamOpenBtn,halfCloseSangamBtn,toolbarTitle,todayDateHalfSangam;
    public TextView wallet_balanceToolbar;
    /**
     * bettype is Open or Close and is the side betting sends; init sets it from marketStatus and
     * the flip button toggles it. number1, number2 and points1 hold the selections
     * singleValidation copies from the form.
     */
    String memberId,bettype,points1,points2,status,number1,number2,number3,number4,number,gameName="Half Sangam",gameId,gameChoiceId,marketStatus,marketId;
    LinearLayout parentHalfSangam;
    ImageView successIconWithdraw,titleicon;
    ProgressBar progressBar;
    RelativeLayout halfSangamOpenLayout,halfSangamCloseLayout;
    Button btnFlipHalfSangam,succesBtnHalfSangam;
    CardView successHalfSangamBat;
    private RoomViewModel roomViewModel ;
    int edttype;
    /**
     * Both limits stay 0 until the admin details observer parses them, so before then every
     * positive amount fails the maximum check in singleValidation.
     */
    private int minimumbettingamount=0;
    /**
     * The digit list (gameNumberModels) and the pana list (gameNumberModels2) are replaced by the
     * observers and handed to the dialog adapter.
     */
    List<GameNumberModel>  gameNumberModels=new ArrayList<>();
    List<GameNumberModel>  gameNumberModels2=new ArrayList<>();
    List<Integer> numberarrray=new ArrayList<>();
    int maximumbettingamount=0;
    MediaPlayer mediaPlayer;
    /**
     * Starts empty, so singleValidation refuses every bet until a profile whose betting status is
     * Active has been observed.
     */
    String bettingstatus="";
    DataViewModel mainViewModel;
    OpenGameListAdapter openGameAdapter;
    String marketName;

    /**
     * bettype, points1 and number start empty; init then overwrites bettype from marketStatus.
     */
    public HalfSangamFragment(String marketId, String gameId, String gameChoiceId, String marketName, String marketStatus) {
        this.marketId=marketId;
        this.gameId=gameId;
        this.gameChoiceId=gameChoiceId;
        this.marketName=marketName;
        this.marketStatus=marketStatus;
        bettype="";
        points1="";
        number="";
    }

    /**
     * The system uses this one when it re-creates the screen; ReplaceActivity then puts a new one,
     * built from its intent, in its place.
     */
    public HalfSangamFragment() {
        // All five values become null; a null marketStatus fails the Close test in init, so the
        // form starts in the open variant.
        this(null,null,null,null,null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_half_sangam, container, false);
        // Empty string when no customer id has been stored; it is sent as is with the bet.
        memberId = getActivity().getSharedPreferences("CustomerDetails",
                Context.MODE_PRIVATE).getString("CustomerId","");
        // init binds the views and sets roomViewModel, both of which the observer callbacks
        // registered next make use of.
        init();
        mutablelivedata();
        Calendar calendar = Calendar.getInstance();
        // FULL style in the device's default locale, shown as the date label.
        String currnetDate = DateFormat.getDateInstance(DateFormat.FULL).format(calendar.getTime());
        todayDateHalfSangam.setText(currnetDate);
        return view;
    }
    /**
     * Binds every view, routes all field and button clicks to onClick, and chooses the starting
     * variant from marketStatus.
     */
    public void init()
    {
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

        parentHalfSangam = view.findViewById(R.id.parentHalfSangam);
        successIconWithdraw = view.findViewById(R.id.successIconWithdraw);
        progressBar=new ProgressBar(getActivity());
        // Scoped to this fragment; the profile observer stores profiles through it.
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        btnFlipHalfSangam = view.findViewById(R.id.btnFlipHalfSangam);
        todayDateHalfSangam = view.findViewById(R.id.todayDateHalfSnagam);
        successHalfSangamBat = view.findViewById(R.id.successHalfSangamBat);
        succesBtnHalfSangam = view.findViewById(R.id.succesBtnHalfSangam);
        halfSangamOpenLayout = view.findViewById(R.id.halfSangamOpenLayout);
        halfSangamCloseLayout = view.findViewById(R.id.halfSangamCloseLayout);
        HalfSangamOpenDigite = view.findViewById(R.id.HalfSangamOpenDigite);
        HalfSangmaClosePana = view.findViewById(R.id.HalfSangmaClosePana);
        halfSangamOpenBtn = view.findViewById(R.id.halfSangamOpenBtn);
        halfSangamOpenPoints = view.findViewById(R.id.halfSangamOpenPoints);
        HalfSangamCloseDigite = view.findViewById(R.id.HalfSangamCloseDigite);
        HalfSangmaOpenPana = view.findViewById(R.id.HalfSangmaOpenPana);
        halfCloseSangamBtn = view.findViewById(R.id.halfCloseSangamBtn);
        halfSangamClosePoints = view.findViewById(R.id.halfSangamClosePoints);
        HalfSangamOpenDigite.setOnClickListener(this);
        HalfSangmaClosePana.setOnClickListener(this);
        halfSangamOpenBtn.setOnClickListener(this);
        HalfSangamCloseDigite.setOnClickListener(this);
        HalfSangmaOpenPana.setOnClickListener(this);
        halfCloseSangamBtn.setOnClickListener(this);
        titleicon = view.findViewById(R.id.titleicon);
        succesBtnHalfSangam.setOnClickListener(this);
        btnFlipHalfSangam.setOnClickListener(this);
        // Only a marketStatus equal to Close, in any letter case, shows the close variant; any
        // other value, null included, shows the open one.
        if("Close".equalsIgnoreCase(marketStatus)){
            bettype="Close";
            halfSangamOpenLayout.setVisibility(View.GONE);
            halfSangamCloseLayout.setVisibility(View.VISIBLE);
            btnFlipHalfSangam.setVisibility(View.GONE);
        }
        else{
            bettype="Open";
            halfSangamOpenLayout.setVisibility(View.VISIBLE);
            halfSangamCloseLayout.setVisibility(View.GONE);
            btnFlipHalfSangam.setVisibility(View.VISIBLE);
        }
        // Whichever branch ran, the flip button ends up visible.
        btnFlipHalfSangam.setVisibility(View.VISIBLE);
    }
    public void mutablelivedata(){
        // ViewModelProviders.of returns the same DataViewModel for this fragment on each call, so
        // calling this again after a bet adds observers to the same data. LiveData hands each new
        // observer the latest value.
        mainViewModel= ViewModelProviders.of(HalfSangamFragment.this).get(DataViewModel.class);
        mainViewModel.profileDetails().observe(getViewLifecycleOwner(), new Observer<List<ProfileDetailsModal>>() {
            @Override
            public void onChanged(List<ProfileDetailsModal> profileDetailsModals) {
                // Only the first profile is read for balance and status; the whole list is stored
                // in Room as one row object.
                if (profileDetailsModals != null&&profileDetailsModals.size()>0) {

                    ProfileDetailListTable profileDetailListTable=new ProfileDetailListTable(profileDetailsModals);
                    roomViewModel.InsertProfileDetailList(profileDetailListTable);
                    HomePageActivity.wallet_amt=profileDetailListTable.getProfileDetailsModals().get(0).getMember_wallet_balance();
                    bettingstatus=profileDetailListTable.getProfileDetailsModals().get(0).getMember_bettingstatus();
                    // Pushes the new balance into the repository's shared wallet LiveData as well
                    // as the static field.
                    FetchDataRepository.walletbalance.setValue(HomePageActivity.wallet_amt);
                }

            }
        });
        // The digit and pana lists are replaced whole by whatever the view model emits; an open
        // dialog keeps its old adapter until showDialog runs again.
        mainViewModel.getsingledigit().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                if (gameNumberModels != null) {
                    gameNumberModels=gameNumberModels1;
                }
            }
        });

        mainViewModel.getsinglepana().observe(getViewLifecycleOwner(), new Observer<List<GameNumberModel>>() {
            @Override
            public void onChanged(List<GameNumberModel> gameNumberModels1) {
                if (gameNumberModels2 != null) {
                    gameNumberModels2=gameNumberModels1;
                }
            }
        });
        // Writes each non-null balance into the toolbar as it arrives.
        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s!=null) {
                    wallet_balanceToolbar.setText(""+s+"");
                }
            }
        });
        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModels) {

                if(adminDetaisModels!=null&&adminDetaisModels.size()>0){
                    // If either value is not a plain integer, the exception is swallowed. A
                    // minimum parsed before a maximum failure is kept, and the maximum keeps its
                    // old value.
                    try {

                        minimumbettingamount=Integer.parseInt(adminDetaisModels.get(0).getMin_betting_rate());
                        maximumbettingamount=Integer.parseInt(adminDetaisModels.get(0).getMaximum_bid_amount());
                    }
                    catch (Exception e)
                    {

                    }
                }
            }
        });
    }
    public void roomdatabase(){
        // Owned by the activity rather than the view, so it keeps observing while the activity
        // lives. It copies the first stored profile's balance into the static field and the
        // toolbar.
        roomViewModel.getprofiledetailslist().observe(getActivity(), new Observer<List<ProfileDetailListTable>>() {
            @Override
            public void onChanged(List<ProfileDetailListTable> profileDetailListTables) {
               if(profileDetailListTables!=null&&profileDetailListTables.size()>0){
                   HomePageActivity.wallet_amt=profileDetailListTables.get(0).getProfileDetailsModals().get(0).getMember_wallet_balance();
                   wallet_balanceToolbar.setText(HomePageActivity.wallet_amt);
               }
            }
        });
    }
    /**
     * type comes from the pressed button and picks which fields to read; bettype is not consulted
     * here. Checks run in a fixed order, and only the first failing one is reported: empty amount,
     * betting status, minimum, maximum, digit, pana, wallet. Example: with min 10, max 5000 and
     * wallet 300, an amount of 200 with digit and pana chosen reaches betting, while 400 gets the
     * insufficient wallet message.
     */
    public void singleValidation(String type)
    {
        /*set points 1*/
        points1=halfSangamClosePoints.getText().toString().trim();
        /*  set number1*/
        if (type.equalsIgnoreCase("open")){
            // Open variant: the open digit pairs with the close pana.
            number1=HalfSangamOpenDigite.getText().toString().trim();
            number2=HalfSangmaClosePana.getText().toString().trim();
            points1=halfSangamOpenPoints.getText().toString().trim();
        }
        else if(type.equalsIgnoreCase("close")){
            // Close variant: the close digit pairs with the open pana.
            number1=HalfSangamCloseDigite.getText().toString().trim();
            number2=HalfSangmaOpenPana.getText().toString().trim();
            points1=halfSangamClosePoints.getText().toString().trim();
        }
        // The static balance is parsed on every press, before any check runs.
        int currentAmount=Integer.parseInt(HomePageActivity.wallet_amt);

        // An empty amount marks the matching field with an error instead of a toast.
        if (points1.isEmpty()) {
            if (type.equalsIgnoreCase("close")) {
                halfSangamClosePoints.setError("Please enter amount");
            } else {
                halfSangamOpenPoints.setError("Please enter amount");
            }
        } else if(!bettingstatus.equalsIgnoreCase("Active")){
            Toast.makeText(getActivity(),"You Betting has been deactivated.Please Contact Admin to reactivate your Betting",Toast.LENGTH_LONG).show();
        }
        else if(Integer.parseInt(points1)<minimumbettingamount) {
            Toast.makeText(getContext(),"Minimum betting amount is "+String.valueOf(minimumbettingamount),Toast.LENGTH_SHORT).show();
        }
        else if(Integer.parseInt(points1)>maximumbettingamount) {
            Toast.makeText(getContext(),"maximum betting amount is "+String.valueOf(maximumbettingamount),Toast.LENGTH_SHORT).show();
        }
        else if (number1.isEmpty()) {
            Toast.makeText(getContext(),"Please select single digit number for betting",Toast.LENGTH_SHORT).show();

        } else if (number2.isEmpty()) {
            Toast.makeText(getContext(),"Please select single pana number for betting",Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(points1)<=currentAmount) {
            // The side sent comes from the bettype field set by init or the flip button, not from
            // this argument.
            betting("open");
        }
        else {
            Toast.makeText(getContext(),"Insufficient Amount Wallet",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Types 1 and 3 list single digits, and 2 and 4 list panas; each builds a fresh adapter whose
     * row clicks call onClick. A new dialog, sized 1000 by 1300 pixels, is created on every call.
     */
    public void showDialog(int type){
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.searcable_spinner_row);
        dialog.getWindow().setLayout(1000,1300);
        dialog.show();
        EditText editText = dialog.findViewById(R.id.editSearch);
        searchListRecycler = dialog.findViewById(R.id.searchListRecycler);
        if(type==1){
            numberListAdapter = new NumberListAdapterSecond(getActivity(),gameNumberModels,this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }
       else if(type==2){
            numberListAdapter = new NumberListAdapterSecond(getActivity(),gameNumberModels2,this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }
       else if(type==3){
            numberListAdapter = new NumberListAdapterSecond(getActivity(),gameNumberModels,this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }
        else if(type==4){
            numberListAdapter = new NumberListAdapterSecond(getActivity(),gameNumberModels2,this::onClick);
            searchListRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
            searchListRecycler.setAdapter(numberListAdapter);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit filters the adapter built above by the typed text.
                numberListAdapter.getFilter().filter(editable);
            }
        });
    }
    /**
     * The request carries number1, number2, bettype and points1 as singleValidation left them. The
     * progress dialog is hidden in both the response and failure callbacks, except for a reply
     * that comes after the screen has gone, which is dropped.
     */
    private void betting(String type) {
        progressBar.showDialog();
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        // gameName is the fixed Half Sangam label; the ids and market name come from the
        // constructor.
        Call<DataResponse> betCall = apiConfig.sangamBat(memberId,marketId, marketName,gameName,gameId,gameChoiceId,number1,number2,bettype,points1);
        betCall.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (!isAdded()) return;
                progressBar.hideDiaolg();
                if (response.isSuccessful() && response.body() != null) {
                    DataResponse orderResponse = response.body();
                    status = orderResponse.getStatus();
                    String msg = orderResponse.getMessage();
                    if (status != null) {
                        // On success the form is swapped for the success card, the observers are
                        // registered again and a sound plays; the success button later stops and
                        // releases this MediaPlayer.
                        if (status.equalsIgnoreCase("success")) {
                            successHalfSangamBat.setVisibility(View.VISIBLE);
                            parentHalfSangam.setVisibility(View.GONE);
                            mutablelivedata();
                            mediaPlayer=MediaPlayer.create(getActivity(),R.raw.succes_sound);
                            mediaPlayer.start();
                        } else if (status.equalsIgnoreCase("closed")) {
                            Toast.makeText(getContext(),"Market Betting closed",Toast.LENGTH_LONG).show();
                        } else {
                            if (msg != null) {
                                Toast.makeText(getContext(),msg,Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getContext(),"This time only open bating",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    // Non-2xx replies and empty bodies end here.
                    if (getActivity() != null) Toast.makeText(getActivity(),
                            "Server Error or Empty Response", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressBar.hideDiaolg();
                if (getContext() != null)
                    Toast.makeText(getContext(), "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the success card, finishes the activity, then stops and releases the player
            // created on the successful bet.
            case R.id.succesBtnHalfSangam:
                successHalfSangamBat.setVisibility(View.GONE);
                getActivity().finish();
                mediaPlayer.stop();
                mediaPlayer.release();
                break;
            case R.id.halfSangamOpenBtn:
                singleValidation("Open");
                break;
            case R.id.halfCloseSangamBtn:
                singleValidation("Close");
                break;
            case R.id.HalfSangamCloseDigite:
                type=3;
                showDialog(3);
                break;
            case R.id.HalfSangmaOpenPana:
                type=4;
                showDialog(4);
                break;
            case R.id.HalfSangamOpenDigite:
                type=1;
                showDialog(1);
                break;
            case R.id.HalfSangmaClosePana:
                type=2;
                showDialog(2);
                break;
            // Row clicks from the dialog adapter arrive here: the tag holds the row position, and
            // the number is read from the adapter's static list at that index. type decides which
            // field receives it; hide keeps this dialog, and the next showDialog builds a new one.
            case R.id.selectLayout:
                int pos = (int) view.getTag();
                String number = NumberListAdapterSecond.list.get(pos).getNumber();
                if(type==1){
                    HalfSangamOpenDigite.setText(number);
                    dialog.hide();
                }
                else if(type==2){
                    HalfSangmaClosePana.setText(number);
                    dialog.hide();
                }
                else if(type==3){
                    HalfSangamCloseDigite.setText(number);
                    dialog.hide();
                }
                else if(type==4){
                    HalfSangmaOpenPana.setText(number);
                    dialog.hide();
                }
                break;
            // Switches variant and carries the selections across, copying the digit, pana and
            // points of the side being left into the other side. Example: open digit 5, close pana
            // 123 and 50 points become close digit 5, open pana 123 and 50 close points.
            case R.id.btnFlipHalfSangam:
                if(bettype.equalsIgnoreCase("Open")){
                    bettype="Close";
                    halfSangamOpenLayout.setVisibility(View.GONE);
                    halfSangamCloseLayout.setVisibility(View.VISIBLE);
                    HalfSangamCloseDigite.setText(HalfSangamOpenDigite.getText());
                    HalfSangmaOpenPana.setText(HalfSangmaClosePana.getText());
                    halfSangamClosePoints.setText(halfSangamOpenPoints.getText());


                }
                else{
                    bettype="Open";
                    halfSangamOpenLayout.setVisibility(View.VISIBLE);
                    halfSangamCloseLayout.setVisibility(View.GONE);
                    HalfSangamOpenDigite.setText(HalfSangamCloseDigite.getText());
                    HalfSangmaClosePana.setText(HalfSangmaOpenPana.getText());
                    halfSangamOpenPoints.setText(halfSangamClosePoints.getText());



                }
                break;

        }

    }
}
