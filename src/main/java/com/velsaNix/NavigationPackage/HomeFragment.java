/*
 * Builds the home screen: a market list, a scrolling offer title, a notice for members who are not
 * active, contact shortcuts and buttons that open the fund and withdraw screens. onCreateView
 * reads the customer id and status from preferences, lets init() find views and register LiveData
 * observers, and starts Retrofit requests. Market responses are saved through RoomViewModel, and
 * the list on screen is rebuilt by the observer on getmAllMarketList(), not from the response.
 * Most state is held in static fields so the static request callbacks and other classes can read
 * it. init() must therefore assign the views before any of those callbacks run. Taps on rows and
 * buttons reach onClick, which dispatches on view id, and a swipe-to-refresh runs the fetches
 * again.
 */
package com.velsaNix.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvedor.AdapterClasses.SliderAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvedor.Activity.ChartActivity;
import com.pelvedor.Activity.GameCategoriesActivity;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.MarketListAdapter;
import com.pelvedor.Chat.ChatActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.MarketListModel;
import com.pelvedor.Models.PaymentDetailsModel;
import com.pelvedor.Models.ReferDetailModel;
import com.pelvedor.Models.TabGameList;
import com.pelvedor.Mvvm.DataViewModel;
import com.velsaNix.R;
import com.pelvedor.RoomDatabase.MarketDetailsListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is the click listener for its two fund buttons and, through the static
 * onClickListener, for the rows and chart icons built by MarketListAdapter.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so each onCreateView overwrites it and the static callbacks always work with the
     * most recently inflated layout.
     */
    public static View view;
    public static MarketListAdapter adapter;
    public static RecyclerView marketListRecycler;
    /**
     * Replaced, not mutated, by the Room observer; onClick indexes it with the row position, so it
     * has to be the same list the adapter was built from.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    /**
     * Set to this fragment before init() hands it to MarketListAdapter, so row taps reach onClick.
     */
    public static View.OnClickListener onClickListener;
    /**
     * status is overwritten by whichever fetch answers last; marketId is set by marketListModel to
     * the first market and by onClick to the tapped one; memberId and memberStatus come from the
     * "CustomerDetails" preferences.
     */
    public static String status, marketId, memberId, marketStatus, marketName, memberStatus;
    public static ProgressBar progressBar;
    public static LinearLayoutManager llm;

    //Title
    public static TextView title;
    public static String titleString, subTitleString;
    LinearLayout btn_addpoint, btn_withdrawlpoints;

    //Group Chat
    public static LinearLayout linear_layoutTelegram;
    public static TextView chatTelegramNumber;
    public static String telegramLink;
    public static LinearLayout linear_layoutWhatsapp;
    public static TextView chatWhatsappNumber, paddingUserTextView;
    public static String mobileNum, whatsappNumber;
    SwipeRefreshLayout homePageSwipe;

    //Payment details
    public static String
            googlePayNumString,
            phonePeNumString,
            accountHolderNameString,
            accountNumberString,
            ifscCodeString,
            bankNameString,
            branchAddressString,
            paytmNumberString;

    /**
     * Row index taken from the tapped view's tag in onClick.
     */
    public static int position;
    public static SliderAdapter sliderAdapter;
    public static ViewPager2 viewPager2;

    public static CountDownTimer countDownTimer;
    public static TextView timer;
    /**
     * The host activity; static callbacks use it for toasts, and takeGameList starts an activity
     * from it.
     */
    public static Context context;

    public static LinearLayout startLineLayout;

    public static int count = 30;
    DataViewModel mainViewModel;
    public static RoomViewModel roomViewModel;
    public static LinearLayout roulatteGame;
    public static LinearLayout front_market;

    /**
     * Replaced by whichever of fetchSavePaymentList or the mutablelivedata observer delivers last;
     * the payment strings mirror its first element.
     */
    public static List<PaymentDetailsModel> list1 = new ArrayList<>();
    /**
     * Filled by takeGameList with the game tabs of the market being opened.
     */
    public static List<TabGameList> list = new ArrayList<>();

    LinearLayout layout_chat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        onClickListener = this;
        // The "" defaults make a missing id or status arrive as an empty string, so the
        // equalsIgnoreCase checks on memberStatus in init() get a non-null value.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        memberStatus = sharedPreferences.getString("CustomerStatus", "");

        progressBar = new ProgressBar(getActivity());
        context = getActivity();


        // Order matters: init() finds the views that chat(), telegram(), titleGameOffers() and the
        // status check below use, so it has to run first.
        init();
        mutablelivedata();
        chat();
        telegram();

        titleGameOffers();
        // A TextView only scrolls a marquee while it is selected; titleGameOffers sets the MARQUEE
        // ellipsize once its response arrives.
        title.setSelected(true);


        // Runs after init() and reapplies visibility from HomePageActivity.member_status:
        // "pending" or "banned" shows the notice, "Active" hides it, any other value keeps what
        // init() set. For example, a stored "pending" with member_status "inactive" leaves the
        // notice shown.
        if (HomePageActivity.member_status.equalsIgnoreCase("pending") || HomePageActivity.member_status.equalsIgnoreCase("banned")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else {
            if (HomePageActivity.member_status.equalsIgnoreCase("Active")) {
                paddingUserTextView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Marks HomePageActivity.isHomeFragment true (HowToPlayFragment sets it false), finds views,
     * starts the market and offers requests, loads contact values from preferences and registers
     * the LiveData observers.
     */
    public void init() {
        HomePageActivity.isHomeFragment = true;
        // Scoped to this fragment; the field is static so the background insert in marketListModel
        // can reach it.
        roomViewModel = ViewModelProviders.of(HomeFragment.this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe = view.findViewById(R.id.homePageSwipe);
        btn_addpoint=view.findViewById(R.id.btn_addpoint);
        btn_withdrawlpoints=view.findViewById(R.id.btn_withdrawlpoints);

        btn_addpoint.setOnClickListener(this);
        btn_withdrawlpoints.setOnClickListener(this);

        paddingUserTextView = view.findViewById(R.id.paddingUserText);

        // Asynchronous; its callback only stores the result, and the observer registered below
        // puts it on screen.
        marketListModel();

        getSliderImages();


        // "AppData" supplies mobileNum, which telegram() opens when it starts with "http";
        // "AppData1" supplies the chat number and the link. The keys must match the writer's
        // exactly, including "whatesappNumber".
        SharedPreferences preferences1 = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = preferences1.getString("mobileNumber", "");

        SharedPreferences preferences2 = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = preferences2.getString("whatesappNumber", "");
        telegramLink = preferences2.getString("telegramLink", "");


        linear_layoutWhatsapp = view.findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber = view.findViewById(R.id.chatWhatsappNumber);

        linear_layoutTelegram = view.findViewById(R.id.linear_layoutTelegram);
        chatTelegramNumber = view.findViewById(R.id.chatTelegramNumber);

        title = view.findViewById(R.id.ti);
        FloatingActionButton fab = view.findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the chat screen
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                startActivity(intent);
            }
        });


        swaipRefreshMethod();

        // Together these two checks show the notice only for a stored "pending" status and hide it
        // for any other value, including an empty one.
        if (memberStatus.equalsIgnoreCase("pending")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else {
            paddingUserTextView.setVisibility(View.GONE);
        }

        if (memberStatus.equalsIgnoreCase("pending")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else if (memberStatus.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed. Only the first
        // row is read: its list becomes the static marketList, and a new layout manager and
        // adapter are built on each emission. A null or empty emission keeps the current list on
        // screen.
        roomViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                if (marketDetailsListTables != null && marketDetailsListTables.size() > 0) {

                    marketList = marketDetailsListTables.get(0).getMarketListModels();
                    llm = new LinearLayoutManager(getContext());
                    marketListRecycler.setLayoutManager(llm);
                    adapter = new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus);
                    marketListRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The same owner and class give back one DataViewModel, so mutablelivedata later receives
        // this same instance.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {

            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {

            }
        });

    }


    /**
     * Fetches all markets. On success with at least one market it records the first market's id
     * and saves the whole list as one MarketDetailsListTable through roomViewModel. A non-success
     * status shows a toast; an unsuccessful HTTP response or a failure does nothing.
     */
    public static void marketListModel() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketDetailsList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    status = response.body().getStatus();

                    if (status.equalsIgnoreCase("success")) {
                        List<MarketListModel> marketList = response.body().getMarketList();

                        if (marketList.size() > 0) {
                            marketId = marketList.get(0).getMarketId();
                            // Retrofit delivers onResponse on the main thread, and the insert is
                            // moved off it with AsyncTask's executor. The Runnable captures the
                            // local marketList, not the static field.
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MarketDetailsListTable marketDetailsListTable = new MarketDetailsListTable(marketList);
                                    roomViewModel.InsertMarketDetailListTable(marketDetailsListTable);

                                }
                            });
                        }
                    } else {
                        Toast.makeText(context, "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });

    }

    @Override
    public void onClick(View v) {

        // The adapter tags each row with its index as an Integer, and that index must be valid for
        // the static marketList.
        if (v.getId() == R.id.game_list_linear_layout) {
            position = (int) v.getTag();

            marketId = String.valueOf(marketList.get(position).getMarketId());
            marketName = String.valueOf(marketList.get(position).getMarketName());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());


            // Statuses are compared case-insensitively: "ACTIVE" or "close" both open
            // GameCategoriesActivity with the same three extras. "Betting" shakes the card and
            // vibrates for 500 ms, and any other status does nothing.
            if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);

                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                startActivity(intent);
            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                // This keyed tag must hold the card view that the adapter bound for the row.
                View card = (View) v.getTag(R.integer.game_list_recycler_position);
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                card.startAnimation(shake);
                Vibrator v1 = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                v1.vibrate(500);
            }


        } else if (v.getId() == R.id.img_graph) {
            position = (int) v.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            Intent in = new Intent(getActivity(), ChartActivity.class);
            in.putExtra("MarketId", marketId);
            startActivity(in);
        }
        else if (v.getId() == R.id.btn_addpoint) {

            // replace plus addToBackStack lets Back return here; the fragment's view is then
            // created again, so onCreateView and its requests run again.
            Fragment someFragment = new AddFundsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment);
            transaction.addToBackStack("fragBack");  // adds this transaction to the back stack
            transaction.commit();

        }

        else if (v.getId() == R.id.btn_withdrawlpoints) {

            Fragment someFragment = new WithdrawPointsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment);
            transaction.addToBackStack("fragBack");  // adds this transaction to the back stack
            transaction.commit();

        }

    }

    /**
     * Loads the tab games for a market into the static list, then opens GameCategoriesActivity
     * through the static context. marketStatus is the static field, so it carries whatever onClick
     * last stored, not a value looked up for this marketId.
     */
    public static void takeGameList(String marketId, final String marketName) {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getTabGameList(marketId, marketName);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {


                        list = response.body().getTabGameLists();

                        Intent intent = new Intent(context, GameCategoriesActivity.class);
                        intent.putExtra("marketStatus", marketStatus);

                        intent.putExtra("marketId", marketId);
                        intent.putExtra("marketName", marketName);
                        context.startActivity(intent);

                    } else {

                        Toast.makeText(context, "Fetch Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches saved payment details for memberId and, on success, copies the first entry into the
     * static strings. An empty list leaves the previous values, and an unsuccessful HTTP response
     * shows nothing.
     */
    public static void fetchSavePaymentList() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getPaymentDetaislList(memberId);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {
                    status = response.body().getStatus();

                    if (status.equalsIgnoreCase("success")) {
                        list1 = response.body().getMemberPaymentList();

                        if (list1.size() > 0) {
                            paytmNumberString = list1.get(0).getPaytmNum();
                            googlePayNumString = list1.get(0).getGooglePayNum();
                            phonePeNumString = list1.get(0).getPhonePayNum();
                            accountHolderNameString = list1.get(0).getAccountHolderName();
                            accountNumberString = list1.get(0).getAccountNum();
                            ifscCodeString = list1.get(0).getIfscCode();
                            bankNameString = list1.get(0).getBankName();
                            branchAddressString = list1.get(0).getBranchName();
                        }

                    } else {
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Reads the chat number again from "AppData1" and labels the row "Call". A tap builds a
     * messaging web URL from the static number prefixed with "+91", so a stored "123" becomes
     * "+91123". If no app handles the view intent, startActivity throws and the catch shows a
     * toast.
     */
    public void  chat() {

        SharedPreferences preferences = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = preferences.getString("whatesappNumber", "");

        // Check and setup the onClickListener
        chatWhatsappNumber.setText("Call");
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String toNum = "+91"+whatsappNumber;

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+toNum));
                    startActivity(sendIntent);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * mobileNum wins over telegramLink even when both are set. Both come from init(), so a
     * preference change only shows once the view is created again.
     */
    public void telegram() {

        chatTelegramNumber.setText("Telegram");

        linear_layoutTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If we have a mobileNum, check whether it is a URL
                    if (mobileNum != null && mobileNum.startsWith("http")) {
                        // Open the URL in a browser
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileNum));
                        startActivity(intent);
                    } else if (telegramLink != null && !telegramLink.isEmpty()) {
                        // If mobileNum is not a URL, open the telegramLink
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                        startActivity(intent);
                    } else {
                        // If neither
                        Toast.makeText(getContext(), "Telegram link not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Telegram not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * On success, the sub-title goes into the scrolling title and the response's pending-user text
     * replaces the notice text; visibility is left as set. A non-success status shows a toast, and
     * an unsuccessful HTTP response is silent.
     */
    public static void titleGameOffers() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {


                if (response.isSuccessful()) {

                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();

                        // Writes to the static views, which belong to the most recently created
                        // layout.
                        title.setText(subTitleString);
                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        String paddingUserString=response.body().getPanddingUserText();
                        paddingUserTextView.setText(paddingUserString);

                    } else {
                        Toast.makeText(context, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Observes the saved payment details and keeps the first entry's values
    public void mutablelivedata() {


        // Returns the DataViewModel already created in init(); the observer is tied to the view
        // lifecycle.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {


            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {


                // A null or empty emission keeps the earlier values, which may have come from
                // fetchSavePaymentList.
                if (paymentDetailsModels != null && paymentDetailsModels.size() > 0) {


                    list1 = paymentDetailsModels;

                    paytmNumberString = paymentDetailsModels.get(0).getPaytmNum();
                    googlePayNumString = paymentDetailsModels.get(0).getGooglePayNum();
                    phonePeNumString = paymentDetailsModels.get(0).getPhonePayNum();
                    accountHolderNameString = paymentDetailsModels.get(0).getAccountHolderName();
                    accountNumberString = paymentDetailsModels.get(0).getAccountNum();
                    ifscCodeString = paymentDetailsModels.get(0).getIfscCode();
                    bankNameString = paymentDetailsModels.get(0).getBankName();
                    branchAddressString = paymentDetailsModels.get(0).getBranchName();

                }
            }
        });
    }


    /**
     * Calls the offers-title request and reacts only to a non-success status, with a toast; a
     * successful response changes nothing here.
     */
    public static void getSliderImages() {

        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful() && !response.body().getStatus().equalsIgnoreCase("success")) {
                    Toast.makeText(context, "Enjoy Game Not Any Offers Applicable", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * setRefreshing(false) runs first, so the spinner stops at once and the requests finish later
     * on their own. Each call below starts its own asynchronous request, along with
     * HomePageActivity's profile and admin refreshes.
     */
    private void swaipRefreshMethod() {
        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Stop the refresh animation
                homePageSwipe.setRefreshing(false);

                marketListModel();
                fetchSavePaymentList();
                getSliderImages();
                titleGameOffers();
                getSliderImages();
                HomePageActivity.profileDetails();
                HomePageActivity.getAdminDetails();


            }
        });


    }
}
