package com.pelvedor.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.pelvedor.Activity.ChartActivity;
import com.pelvedor.Activity.GameCategoriesActivity;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.MarketListAdapter;
import com.pelvedor.AdapterClasses.SliderAdapter;
import com.pelvedor.Chat.ChatActivity;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.BannerResponse;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.MarketListModel;
import com.pelvedor.Models.PaymentDetailsModel;
import com.pelvedor.Models.ReferDetailModel;
import com.pelvedor.Models.TabGameList;
import com.pelvedor.Mvvm.DataViewModel;
import com.pelvedor.R;
import com.pelvedor.RoomDatabase.MarketDetailsListTable;
import com.pelvedor.RoomDatabase.RoomViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen with the banner slider, market list, offer marquee, payment-detail cache and chat
 * shortcuts. Most state is held in static fields, so the static network callbacks below can update
 * views and values without a fragment reference.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    public static View view;
    public static String telegramLink;
    public static CountDownTimer countDownTimer;
    public static TextView timer;
    public static TextView chatWhatsappNumber;
    public static TextView chatTelegramNumber;
    public static Context context;
    public static ProgressBar progressBar;
    LinearLayout btn_withdrawlpoints;
    LinearLayout btn_addpoint;
    LinearLayout layout_chat;
    public static LinearLayout linear_layoutWhatsapp;
    public static LinearLayout linear_layoutTelegram;
    public static LinearLayout front_market;
    public static LinearLayout roulatteGame;
    public static LinearLayout startLineLayout;
    public static LinearLayoutManager llm;
    LinearLayout payment_option_ly;
    public static String status;

    public static String mobileNum;
    public static String whatsappNumber;
    public static List<MarketListModel> marketList = new ArrayList<>();
    SwipeRefreshLayout homePageSwipe;
    public static String memberStatus;
    public static RecyclerView marketListRecycler;
    public static MarketListAdapter adapter;
    public static TextView paddingUserTextView;

    public static String marketName;
    public static String marketId;
    public static String memberId;
    public static String marketStatus;

    public static View.OnClickListener onClickListener;
    public static String paytmNumberString;
    public static int count = 30;
    public static TextView title;
    public static int position;
    public static ViewPager2 viewPager2;
    private Handler handler;
    private Runnable runnable;
    private int currentPage = 0;
    public static String titleString;
    public static String subTitleString;
    public static SliderAdapter sliderAdapter;
    public static String googlePayNumString;
    public static String phonePeNumString;
    public static String accountHolderNameString;
    public static String accountNumberString;
    public static String ifscCodeString;
    public static String bankNameString;
    public static String branchAddressString;


    public static List<PaymentDetailsModel> list1 = new ArrayList<>();
    public static List<TabGameList> list = new ArrayList<>();
    public static RoomViewModel roomViewModel;

    DataViewModel mainViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        onClickListener = this;
        SharedPreferences prefs = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = prefs.getString("CustomerId", "");
        memberStatus = prefs.getString("CustomerStatus", "");
        progressBar = new ProgressBar(getActivity());
        // Set before init and the network calls, because their static callbacks use this context
        // for toasts and intents.
        context = getActivity();
        // init must run first, since chat(), telegram() and the title calls use the views it
        // finds.
        init();
        mutablelivedata();
        chat();
        telegram();
        titleGameOffers();
        // A marquee only scrolls while the TextView is selected. titleGameOffers sets the MARQUEE
        // ellipsize.
        title.setSelected(true);
        // Uses the activity's member_status, not the prefs value read above, and overrides what
        // init set. Statuses other than pending, banned or Active leave init's visibility in
        // place.
        if (HomePageActivity.member_status.equalsIgnoreCase("pending") || HomePageActivity.member_status.equalsIgnoreCase("banned")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
        } else if (HomePageActivity.member_status.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
        }
        return view;
    }


    public void init() {
        HomePageActivity.isHomeFragment = true;
        roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe = view.findViewById(R.id.homePageSwipe);

        btn_addpoint = view.findViewById(R.id.btn_addpoint);
        btn_withdrawlpoints = view.findViewById(R.id.btn_withdrawlpoints);
        payment_option_ly = view.findViewById(R.id.payment_option_ly);
        viewPager2 = view.findViewById(R.id.viewPager2);
        getSliderImages();

        btn_addpoint.setOnClickListener(this);
        btn_withdrawlpoints.setOnClickListener(this);


        paddingUserTextView = view.findViewById(R.id.paddingUserText);

        marketListModel();

        SharedPreferences prefs1 = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = prefs1.getString("mobileNumber", "");
        SharedPreferences prefs2 = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = prefs2.getString("whatesappNumber", "");
        telegramLink = prefs2.getString("telegramLink", "");
        linear_layoutWhatsapp = view.findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber = view.findViewById(R.id.chatWhatsappNumber);


        linear_layoutTelegram = view.findViewById(R.id.linear_layoutTelegram);
        chatTelegramNumber = view.findViewById(R.id.chatTelegramNumber);


        title = view.findViewById(R.id.ti);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                startActivity(intent);
            }
        });

        swaipRefreshMethod();


        // Pending members see the notice text and no payment options. Every other status hides the
        // text and shows the options.
        if (memberStatus.equalsIgnoreCase("pending")) {
            paddingUserTextView.setVisibility(View.VISIBLE);
            payment_option_ly.setVisibility(View.GONE);

        } else {
            paddingUserTextView.setVisibility(View.GONE);
            payment_option_ly.setVisibility(View.VISIBLE);

        }
        // Re-applies the same rule. A status that is neither pending nor Active keeps the result
        // of the block above.
        if (memberStatus.equalsIgnoreCase("pending")) {
            paddingUserTextView.setVisibility(View.VISIBLE);

        } else if (memberStatus.equalsIgnoreCase("Active")) {
            paddingUserTextView.setVisibility(View.GONE);
            payment_option_ly.setVisibility(View.VISIBLE);

        }

        // The market list shown comes from the local Room cache, which marketListModel() refreshes
        roomViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                if (marketDetailsListTables != null && marketDetailsListTables.size() > 0) {
                    // Only the first cached row is used, and its models replace marketList.
                    // onClick indexes into this same list, so the adapter and the click handler
                    // must see the same list.
                    marketList = marketDetailsListTables.get(0).getMarketListModels();
                    llm = new LinearLayoutManager(getContext());
                    marketListRecycler.setLayoutManager(llm);
                    // Rows report clicks to this fragment through onClickListener, tagging the
                    // view with their position. The adapter is rebuilt on every cache change.
                    adapter = new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus);
                    marketListRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });


        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        // The refer-detail data is observed but not used on this screen.
        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {
            }
        });
    }

    /**
     * Fetches the market list and stores it in the Room cache. It is static so the refresh handler
     * and other classes can call it.
     */
    public static void marketListModel() {
        ApiConfig service = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = service.getMarketDetailsList();


        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {

                    // A successful response is assumed to carry a body and a status.
                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {

                        // A local list: the static marketList, which the adapter and onClick
                        // share, is only replaced from the Room cache. If the list is empty,
                        // nothing is written, so the Room cache and the displayed list keep their
                        // previous rows.
                        List<MarketListModel> marketList = response.body().getMarketList();

                        if (marketList.size() > 0) {
                            marketId = marketList.get(0).getMarketId();
                            // The Room insert runs off the main thread, because Room rejects
                            // main-thread writes by default. The insert triggers the cache
                            // observer in init, which redraws the list.
                            AsyncTask.execute(new Runnable() {

                                @Override
                                public void run() {
                                    MarketDetailsListTable marketDetailsListTable = new MarketDetailsListTable(marketList);
                                    roomViewModel.InsertMarketDetailListTable(marketDetailsListTable);
                                }
                            });
                        }


                    }else {
                        // Only a non-"success" status shows a message. HTTP errors and network
                        // failures are silent.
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
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void startAutoScroll(final List<BannerResponse> data) {

        runnable = new Runnable() {
            @Override
            public void run() {
                // Wrap before reading so the index never reaches data.size(). With 3 banners the
                // ticks show pages 0, 1, 2, 0, 1, …. The first tick, 5 s after start, shows page
                // 0, which is already visible, so the first visible move comes at 10 s.
                if (currentPage == data.size()) {
                    currentPage = 0;
                }
                viewPager2.setCurrentItem(currentPage++, true);
                // Re-posts itself every 5000 ms until onDestroy or the next banner load removes
                // it from this handler.
                handler.postDelayed(this, 5000);
            }
        };

        handler.postDelayed(runnable, 5000);
    }

    public void getSliderImages() {
        ApiConfig service = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<List<BannerResponse>> call = service.slidermanagment();
        call.enqueue(new Callback<List<BannerResponse>>() {
            @Override
            public void onResponse(Call<List<BannerResponse>> call, Response<List<BannerResponse>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    List<BannerResponse> data = response.body();
                    if (!data.isEmpty()) {
                        viewPager2.setAdapter(new SliderAdapter(requireContext(), data));
                        // The handler must exist before startAutoScroll, because the runnable
                        // posts through it. It stays null until a non-empty banner list arrives,
                        // which is why onDestroy checks for null.
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                        }
                        handler = new Handler(Looper.getMainLooper());
                        startAutoScroll(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BannerResponse>> call, Throwable t) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.game_list_linear_layout) {
            // The row must tag the view with an Integer position; any other tag type fails this
            // cast.
            position = (int) view.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            marketName = String.valueOf(marketList.get(position).getMarketName());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());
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
                // Shake the row and vibrate to signal the market cannot be opened
                view = (View) view.getTag(R.integer.game_list_recycler_position);
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 500 ms. Any status other than "active", "Close" or "Betting" gets
                // no response. All comparisons ignore case.
                vibrator.vibrate(500);
            }

        } else if (view.getId() == R.id.img_graph) {

            position = (int) view.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());

            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("MarketId", marketId);
            startActivity(intent);

        } else if (view.getId() == R.id.btn_addpoint) {
            Fragment someFragment = new AddFundsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Added to the back stack so Back returns to this screen.
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
        } else if (view.getId() == R.id.btn_withdrawlpoints) {

            Fragment someFragment = new WithdrawPointsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, someFragment).addToBackStack("fragBack").commit();
        }
    }

    /**
     * On success, stores the tab game list in the static list and opens the categories screen.
     * marketStatus comes from the static field set by the last row click, not from a parameter.
     */
    public static void takeGameList(final String marketId, final String marketName) {
        ApiConfig service = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = service.getTabGameList(marketId, marketName);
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
     * Refreshes the static payment fields from the server. A "success" status is assumed to return
     * at least one entry, since get(0) is read.
     */
    public static void fetchSavePaymentList() {
        ApiConfig service = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = service.getPaymentDetaislList(memberId);
        call.enqueue(new Callback<DataResponse>() {

            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                if (response.isSuccessful()) {

                    status = response.body().getStatus();
                    if (status.equalsIgnoreCase("success")) {
                        list1 = response.body().getMemberPaymentList();

                        paytmNumberString = list1.get(0).getPaytmNum();
                        googlePayNumString = list1.get(0).getGooglePayNum();
                        phonePeNumString = list1.get(0).getPhonePayNum();
                        accountHolderNameString = list1.get(0).getAccountHolderName();
                        accountNumberString = list1.get(0).getAccountNum();
                        ifscCodeString = list1.get(0).getIfscCode();
                        bankNameString = list1.get(0).getBankName();
                        branchAddressString = list1.get(0).getBranchName();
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

    public void chat() {

        SharedPreferences prefs2 = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        whatsappNumber = prefs2.getString("whatesappNumber", "");
        chatWhatsappNumber.setText(whatsappNumber);
        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The stored number is used without a country code, so this prefix is always
                    // added.
                    String toNum = "+91" + whatsappNumber;
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    String url = "http://api.whatsapp.com/send?phone=" + toNum;
                    sendIntent.setData(Uri.parse(url));
                    startActivity(sendIntent);

                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void telegram() {
        chatTelegramNumber.setText("Telegram");
        linear_layoutTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A stored mobileNum that is an http link takes priority over telegramLink.
                    // Starting the intent throws when no app can handle the link, which shows the
                    // second message.
                    if (mobileNum != null && mobileNum.startsWith("http")) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileNum));
                        startActivity(in);
                    } else if (telegramLink != null && !telegramLink.isEmpty()) {
                        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
                        startActivity(in);
                    } else {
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
     * Loads the offer texts. The marquee shows the sub-title, while the title is only kept in
     * titleString.
     */
    public static void titleGameOffers() {
        ApiConfig service = AppConfig.getRetrofit().create(ApiConfig.class);

        Call<DataResponse> call = service.getOffersTitle();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        titleString = response.body().getTitle();
                        subTitleString = response.body().getSub_title();
                        title.setText(subTitleString);

                        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        String paddingUserString = response.body().getPanddingUserText();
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

    /**
     * Copies the first saved payment record into the static fields. A null or empty list leaves
     * the previous values untouched.
     */
    public void mutablelivedata() {
        mainViewModel = ViewModelProviders.of(HomeFragment.this).get(DataViewModel.class);
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {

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
     * A pull re-fetches every home-screen source at once.
     */
    private void swaipRefreshMethod() {

        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared straight away, not when the calls finish.
                homePageSwipe.setRefreshing(false);
                marketListModel();
                getSliderImages();
                fetchSavePaymentList();
                titleGameOffers();
                HomePageActivity.profileDetails();
                HomePageActivity.getAdminDetails();
            }
        });
    }

}
