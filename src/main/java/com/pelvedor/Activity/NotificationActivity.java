/*
 * Shows the member's notifications in a vertical list that loads page by page from the server.
 * init reads the member ID from the "CustomerDetails" preferences before the first request, since
 * every getNotificationList call sends it together with lastid. Each successful reply updates
 * lastid and remainingrows and hands its rows to loadMore, which after a 2.5-second delay swaps
 * the trailing "load" placeholder for the new rows and adds a fresh placeholder while rows remain.
 * The scroll listener asks for the next page when the last row is fully visible, and isLoading
 * keeps a second request from starting while one is being handled.
 */
package com.pelvedor.Activity;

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

import com.pelvedor.AdapterClasses.NotificationListAdapter;
import com.pelvedor.Classes.ProgressBar;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.NotificationListModel;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    public static HomePageActivity context;
    TextView wallet_balanceToolbar;
    public static String name = "";
    public static String mobile = "";
    public static String wallet_amt = "";
    public static String upi_id = "";
    public static String adminName = "";
    public static String marchant_code = "";
    public static String appUrl = "";
    public static List<ProfileDetailsModal> list;
    public static String member_status = "";
    public static String appContent;
    public static TextView username;
    public static TextView mobile_number;
    public static TextView wallet_amount;
    public static boolean isHomeFragment = true;
    private static AppBarConfiguration mAppBarConfiguration;
    static NavigationView navigationView;
    static DrawerLayout drawer;
    static TextView headerMemberMobileNumber;
    static TextView userNameHeader;
    static TextView walletAmountHeader;
    ProgressBar progressBar;
    static String memberId;
    RecyclerView list_notification;
    RelativeLayout layout_default;
    NotificationListAdapter notificationListAdapter;
    LinearLayoutManager layoutManager;
    List<NotificationListModel> notificationListModels = new ArrayList<>();
    /**
     * Paging cursor sent with each request: "0" asks for the first page, and each reply supplies
     * the value for the next call.
     */
    String lastid = "0";
    /**
     * Count of rows the server still holds, as text; while it is "0" or does not parse as a number
     * no further page is requested.
     */
    String remainingrows = "0";
    /**
     * Created on the thread running the activity, so loadMore's delayed work runs on that thread
     * where the adapter may be touched.
     */
    Handler handler = new Handler();
    /**
     * True from the moment a page request starts until its reply is handled, so scrolling in the
     * meantime does not send duplicate requests.
     */
    boolean isLoading = false;
    TextView toolbarTitle;
    RelativeLayout wallet;

    ImageView notification_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }

    /**
     * The member ID must be read before getNotificationList, which sends it; the adapter and
     * scroll listener are attached first so the first page has a list to land in.
     */
    public void init() {
        finds();
        setToolbar();
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        setRecyclerview();
        addScrollerListener();
        getNotificationList();
    }

    public void finds() {
        list_notification = findViewById(R.id.list_notification);
        layout_default = findViewById(R.id.layout_default);
        progressBar = new ProgressBar(NotificationActivity.this);
    }

    public void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wallet = toolbar.findViewById(R.id.wallet);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(getString(R.string.notification));
        // The wallet area in the shared toolbar layout is hidden on this screen, leaving only the
        // back arrow and title.
        wallet.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setRecyclerview() {
        notificationListAdapter = new NotificationListAdapter(NotificationActivity.this, this::onClick);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        list_notification.setLayoutManager(layoutManager);
        list_notification.setAdapter(notificationListAdapter);
    }

    private void addScrollerListener() {
        list_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isLoading) {
                    // With 10 rows where position 9 is the placeholder, the request fires when
                    // position 9 becomes fully visible and remainingrows is, say, "5".
                    if (layoutManager.findLastCompletelyVisibleItemPosition() ==
                            notificationListModels.size() - 1) {
                        //call next page
                        try {
                            if (Integer.parseInt(remainingrows) > 0) {
                                getNotificationList();
                                // isLoading is cleared once the reply is handled: in loadMore after
                                // a success, at once after a failure.
                                isLoading = true;
                            }

                        } catch (Exception ignored) {
                        }

                    }
                }
            }
        });
    }

    public void getNotificationList() {

        // The blocking dialog appears only for the first page; later pages rely on the placeholder
        // row at the end of the list.
        if (notificationListModels.size() <= 0) {
            progressBar.showDialog();
        }
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getNotificationList(memberId, lastid);

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if (response.isSuccessful() && response.body().getStatus().equalsIgnoreCase("success")) {
                    layout_default.setVisibility(View.GONE);
                    list_notification.setVisibility(View.VISIBLE);
                    List<NotificationListModel> tempnotificationListModels = response.body().getNotificationListModels();
                    // lastid and remainingrows are updated at once, before the delayed merge, so
                    // the next scroll uses the new cursor.
                    lastid = response.body().getLastId();
                    remainingrows = response.body().getTotalRemainingrows();
                    loadMore(tempnotificationListModels);
                } else {
                    // After an HTTP error or a non-success status, rows already shown stay and the
                    // next scroll to the end asks again; the empty layout replaces the list only
                    // when nothing has loaded.
                    isLoading = false;
                    progressBar.hideDiaolg();
                    if (notificationListModels.size() <= 0) {
                        layout_default.setVisibility(View.VISIBLE);
                        list_notification.setVisibility(View.GONE);
                    }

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
        // Runs after 2500 ms; on later pages the last row removed here is the placeholder added by
        // the previous merge, while on the first page the list is empty and nothing is removed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notificationListModels.size() > 0) {
                    notificationListModels.remove(notificationListModels.size() - 1);
                }

                for (NotificationListModel notificationListModel : tempnotificationListModels) {
                    notificationListModels.add(notificationListModel);
                }
                notificationListAdapter.setData(notificationListModels);

                try {
                    // A placeholder row with "load" is appended only while rows remain, so the
                    // list ends with real data once the server reports none left.
                    if (Integer.parseInt(remainingrows) > 0) {
                        notificationListModels.add(new NotificationListModel("load"));
                    }
                } catch (Exception ignored) {

                }
                // Cleared only after the merge so that no new page request starts during the
                // delay.
                isLoading = false;
                progressBar.hideDiaolg();
            }
        }, 2500);
    }

    @Override
    public void onClick(View v) {

    }
}
