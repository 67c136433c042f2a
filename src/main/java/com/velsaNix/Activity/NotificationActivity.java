/*
 * Shows the member's notifications as a paged list. init binds views, sets the toolbar, reads the
 * member id from the "CustomerDetails" preferences, attaches the adapter and a scroll listener,
 * and requests the first page. Each request sends lastid as a cursor. A success stores the
 * server's next cursor and remaining-row count and hands the page to loadMore, which after a delay
 * appends it to notificationListModels and adds a "load" placeholder row while rows remain.
 * isLoading, lastid and remainingrows are shared by the scroll listener, the request callback and
 * loadMore to keep page requests from repeating.
 */
package com.velsaNix.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AdapterClasses.NotificationListAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.NotificationListModel;
import com.pelvedor.Models.ProfileDetailsModal;
import com.velsaNix.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    TextView toolbarTitle;
    RecyclerView list_notification;
    RelativeLayout layout_default, wallet;
    NotificationListAdapter notificationListAdapter;
    LinearLayoutManager layoutManager;
    List<NotificationListModel> notificationListModels = new ArrayList<>();
    ImageView notification_icon;
    ProgressBar progressBar;

    /**
     * Cursor sent with each request: "0" asks for the first page, and each successful reply
     * replaces it with the server's last id.
     */
    String lastid = "0";
    /**
     * Kept as text and parsed when used. A value that isn't a number throws, the exception is
     * swallowed, and no further page is requested.
     */
    String remainingrows = "0";
    /**
     * Created on the main thread here, so loadMore's delayed work runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * This blocks repeat fetches while a page is in flight. loadMore clears it after a page
     * arrives, and a failed reply clears it at once.
     */
    boolean isLoading = false;
    /**
     * Filled from shared preferences in init; it is an empty string when no customer id is stored.
     */
    static String memberId;
    public static TextView wallet_amount, mobile_number, username;
    TextView wallet_balanceToolbar;

    public static HomePageActivity context;

    private static AppBarConfiguration mAppBarConfiguration;

    static DrawerLayout drawer;
    static NavigationView navigationView;
    public static String adminName="";
    public static String name = "";
    public static String mobile = "";
    public static String wallet_amt = "";
    public static String upi_id = "";

    public static List<ProfileDetailsModal> list;
    public static String marchant_code="";
    public static String appUrl="";
    public static String appContent;
    static TextView userNameHeader;
    public static String member_status="";

    static TextView walletAmountHeader;
    static TextView headerMemberMobileNumber;

    public static boolean isHomeFragment=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        init();
    }

    public void init(){
        finds();

        setToolbar();
        SharedPreferences userData = getSharedPreferences("CustomerDetails", MODE_PRIVATE);
        memberId = userData.getString("CustomerId", "");

        // The adapter and scroll listener must exist before the first fetch, because loadMore
        // writes into the adapter.
        setRecyclerview();
        addScrollerListener();

        getNotificationList();

    }


    public void finds(){
        list_notification = findViewById(R.id.list_notification);
        layout_default = findViewById(R.id.layout_default);



        progressBar = new ProgressBar(this);

    }
    public void setToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        NotificationActivity.this.setSupportActionBar(toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wallet = toolbar.findViewById(R.id.wallet);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);

        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.notification));
        // The toolbar's wallet block is hidden on this screen.
        wallet.setVisibility(View.GONE);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setRecyclerview() {
        // Row clicks are routed to onClick below, which is empty, so tapping a notification does
        // nothing here.
        notificationListAdapter = new NotificationListAdapter(NotificationActivity.this, this::onClick);

        layoutManager = new LinearLayoutManager(NotificationActivity.this, RecyclerView.VERTICAL, false);
        list_notification.setLayoutManager(layoutManager);
        list_notification.setAdapter(notificationListAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void addScrollerListener() {
        list_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // calling this listener whenever reached at last item
                if (!isLoading) {
                    // The list size includes the "load" placeholder. With 10 notifications plus
                    // the placeholder (size 11), the fetch fires when position 10 is fully
                    // visible.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == notificationListModels.size() - 1) {
                        try {
                            if (Integer.parseInt(remainingrows) > 0) {
                                //bottom of list!
                                getNotificationList();
                                // The flag is set right after the async call is queued, before any
                                // reply can arrive, so further scroll events skip fetching until
                                // the page is handled.
                                isLoading = true;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });
    }


    public void getNotificationList() {
        // The blocking dialog appears only for the first page; later pages show the placeholder
        // row instead.
        if (notificationListModels.size() <= 0) {
            progressBar.showDialog();
        }
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getNotificationList(memberId,lastid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        layout_default.setVisibility(View.GONE);
                        list_notification.setVisibility(View.VISIBLE);
                        // This local list shadows the field of the same name. The else branch
                        // below refers to the field.
                        List<NotificationListModel> notificationListModels = response.body().getNotificationListModels();
                        lastid = response.body().getLastId();
                        remainingrows = response.body().getTotalRemainingrows();


                        loadMore(notificationListModels);

                    } else {
                        // A non-success status clears the flag. The empty view is shown only if no
                        // notifications were loaded before.
                        isLoading = false;
                        progressBar.hideDiaolg();
                        if (notificationListModels.size() <= 0) {
                            layout_default.setVisibility(View.VISIBLE);
                            list_notification.setVisibility(View.GONE);
                        }
                    }
                } else {
                    isLoading = false;
                    progressBar.hideDiaolg();
                    Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                isLoading = false;
                progressBar.hideDiaolg();
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadMore(List<NotificationListModel> tempnotificationListModels) {
        // The 2500 ms delay keeps isLoading true and the placeholder visible until the new page is
        // added.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Drops the last row, which after an earlier page is the "load" placeholder. On
                // the first page the list is empty, so nothing is removed.
                if (notificationListModels.size() > 0) {
                    notificationListModels.remove(notificationListModels.size() - 1);
                }
                for (NotificationListModel notificationListModel : tempnotificationListModels) {
                    notificationListModels.add(notificationListModel);
                }

                notificationListAdapter.setData(notificationListModels);

                // Add a loading placeholder when more rows remain
                try {
                    // Example: remainingrows "5" adds one placeholder at the end, which the next
                    // loadMore removes. "0" adds none, so scrolling stops requesting pages.
                    if (Integer.parseInt(remainingrows) > 0) {
                        notificationListModels.add(new NotificationListModel("load"));
                    }
                } catch (Exception e) {

                }


                isLoading = false;
                progressBar.hideDiaolg();
            }
        }, 2500);
    }


}
