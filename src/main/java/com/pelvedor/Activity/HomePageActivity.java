/*
 * The app's main screen, which also keeps session data in static fields that other screens read.
 * onCreate stores itself in the static context, loads the member id and status from the
 * CustomerDetails prefs, and saves the toolbar and header views in static fields. It then shows
 * Home once and requests the admin details; onResume requests the profile every time. The two
 * static fetches write into these fields, into prefs and into those views, so they rely on
 * onCreate having set the views and the context first. Drawer items swap screens through
 * showFragment, which records whether Home is showing for the Back handling.
 */
package com.pelvedor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.Connection.ApiConfig;
import com.pelvedor.Connection.AppConfig;
import com.pelvedor.Models.AdminDetaisModel;
import com.pelvedor.Models.DataResponse;
import com.pelvedor.Models.ProfileDetailsModal;
import com.pelvedor.Mvvm.FetchDataRepository;
import com.pelvedor.NavigationPackage.AddFundsFragment;
import com.pelvedor.NavigationPackage.AppRateFragment;
import com.pelvedor.NavigationPackage.GameRateFragment;
import com.pelvedor.NavigationPackage.HomeFragment;
import com.pelvedor.NavigationPackage.ManageBankDetailsFragment;
import com.pelvedor.NavigationPackage.TransectionHistory;
import com.pelvedor.NavigationPackage.TransferMoneyFragment;
import com.pelvedor.NavigationPackage.WalletStatementFragment;
import com.pelvedor.NavigationPackage.WinningHistoryFrgment;
import com.pelvedor.NavigationPackage.WithdrawPointsFragment;
import com.pelvedor.NavigationPackage.HowToPlayFragment;
import com.pelvedor.NavigationPackage.InviteEarnFragment;
import com.pelvedor.R;
import com.velsaNix.Fragments.ManageAllPaymentFragment;
import com.velsaNix.NavigationPackage.LogoutFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: a toolbar with the wallet balance and the notification bell, and a drawer
 * whose items put their screen into nav_host_fragment. HomeFragment is shown first.
 */
public class HomePageActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The live activity is kept so that the static fetch callbacks can reach SharedPreferences.
     * Each onCreate replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static HomePageActivity context;
    public static String name = "";
    public static String mobile = "";
    /**
     * Always an integer string: the bet screens parse it.
     */
    public static String wallet_amt = "0";
    public static String upi_id = "";
    public static String adminName = "";
    public static String marchant_code = "";
    public static String appUrl = "";
    public static String member_status = "";
    /**
     * showFragment sets this; onBackPressed reads it to decide whether Back returns to Home or
     * leaves the app.
     */
    public static boolean isHomeFragment = true;
    /**
     * This is read in onCreate, which always runs before onResume, so profileDetails sends the
     * stored id.
     */
    static String memberId;
    /**
     * The static views are set in onCreate and written by the fetch callbacks. A reply arriving
     * after a later onCreate writes to the newest views.
     */
    static TextView wallet_balanceToolbar;
    static TextView userNameHeader;
    static TextView headerMemberMobileNumber;
    static TextView walletAmountHeader;
    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        context = this;
        // An empty id means no stored member; MainActivity opens this screen only when one exists.
        memberId = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerId", "");
        // The stored member's status until the profile arrives, not one left by an earlier member.
        member_status = getSharedPreferences("CustomerDetails", MODE_PRIVATE).getString("CustomerStatus", "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(R.string.app_name);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        View bell = toolbar.findViewById(R.id.notification_icon);
        bell.setVisibility(View.VISIBLE);
        bell.setOnClickListener(v -> startActivity(new Intent(this, NotificationActivity.class)));

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        userNameHeader = header.findViewById(R.id.userNameHeader);
        headerMemberMobileNumber = header.findViewById(R.id.headerMemberMobileNumber);
        walletAmountHeader = header.findViewById(R.id.walletAmountHeader);
        // The same string serves as both the open and the close description for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        // syncState draws the drawer icon to match the drawer's current open or closed state.
        toggle.syncState();
        // After recreation the fragment manager restores the shown fragment itself; adding Home
        // again here would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
        getAdminDetails();
    }

    /**
     * The wallet is fetched again each time the screen shows, e.g. after a bet.
     */
    @Override
    protected void onResume() {
        super.onResume();
        profileDetails();
    }

    void showFragment(Fragment fragment) {
        // replace is committed without addToBackStack, so the back stack stays empty, which
        // onBackPressed relies on.
        isHomeFragment = fragment instanceof HomeFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.nav_logout) {
            showFragment(new LogoutFragment());
        } else if (id == R.id.nav_how_to_play) {
            showFragment(new HowToPlayFragment());
        } else if (id == R.id.nav_invite_earn) {
            showFragment(new InviteEarnFragment());
        } else if (id == R.id.nav_rate_app) {
            showFragment(new AppRateFragment());
        } else if (id == R.id.nav_add_funds) {
            showFragment(new AddFundsFragment());
        } else if (id == R.id.nav_withdraw) {
            showFragment(new WithdrawPointsFragment());
        } else if (id == R.id.nav_transfer) {
            showFragment(new TransferMoneyFragment());
        } else if (id == R.id.nav_bank_details) {
            showFragment(new ManageBankDetailsFragment());
        } else if (id == R.id.nav_manage_payment) {
            showFragment(new ManageAllPaymentFragment());
        } else if (id == R.id.nav_transaction_history) {
            showFragment(new TransectionHistory());
        } else if (id == R.id.nav_winning_history) {
            showFragment(new WinningHistoryFrgment());
        } else if (id == R.id.nav_wallet_statement) {
            showFragment(new WalletStatementFragment());
        } else if (id == R.id.nav_game_rates) {
            showFragment(new GameRateFragment());
        } else if (id == R.id.nav_star_line) {
            // Star Line opens its own activity instead of a fragment, so isHomeFragment keeps its
            // previous value.
            startActivity(new Intent(this, StarLineWinningHistoryActivity.class));
        }
        // The drawer closes for every item, including unlisted ids. Returning true marks the
        // tapped item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back from a drawer screen returns to Home.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!isHomeFragment && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showFragment(new HomeFragment());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the member's profile: the wallet, the status and the drawer header.
     */
    public static void profileDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getProfileDetails(memberId).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Only the first profile entry is used. A null body or an empty list leaves every
                // field and view unchanged, and onFailure ignores errors silently.
                if (response.body() != null && response.body().getProfileDetailsModals() != null
                        && response.body().getProfileDetailsModals().size() > 0) {
                    ProfileDetailsModal profile = response.body().getProfileDetailsModals().get(0);
                    wallet_amt = profile.getMember_wallet_balance();
                    member_status = profile.getMember_status();
                    name = profile.getMember_name();
                    mobile = profile.getMember_mobile();
                    // The repository's LiveData gets the balance so that observing screens update.
                    // setValue needs the main thread, which is where Retrofit delivers callbacks
                    // on Android.
                    FetchDataRepository.walletbalance.setValue(wallet_amt);
                    wallet_balanceToolbar.setText(wallet_amt);
                    walletAmountHeader.setText(wallet_amt);
                    userNameHeader.setText(name);
                    headerMemberMobileNumber.setText(mobile);
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the admin details: the payee for UPI payments, the app link, the offer and the
     * contacts that the home screen reads.
     */
    public static void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        apiConfig.getAdminDetails().enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // As with the profile, only the first entry counts, and an empty reply changes
                // nothing.
                if (response.body() != null && response.body().getAdminDetaisModels() != null
                        && response.body().getAdminDetaisModels().size() > 0) {
                    AdminDetaisModel admin = response.body().getAdminDetaisModels().get(0);
                    upi_id = admin.getUpi_id();
                    adminName = admin.getName();
                    marchant_code = admin.getMarchant_conde();
                    appUrl = admin.getApp_url();
                    MainActivity.offerCode = admin.getOfferCode();
                    MainActivity.offerAmount = admin.getOfferAmount();
                    // WhatsApp and Telegram go to AppData1 and the phone number goes to AppData.
                    // Readers must use these file names and key spellings exactly.
                    context.getSharedPreferences("AppData1", Context.MODE_PRIVATE).edit()
                            .putString("whatesappNumber", admin.getWhatsappNumber())
                            .putString("telegramLink", admin.getTelegram()).apply();
                    context.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit()
                            .putString("mobileNumber", admin.getMobile()).apply();
                    // The home screen may have read the prefs before this reply came.
                    HomeFragment.whatsappNumber = admin.getWhatsappNumber();
                    HomeFragment.telegramLink = admin.getTelegram();
                    HomeFragment.mobileNum = admin.getMobile();
                    // The text view is set only when HomeFragment has assigned it; otherwise only
                    // the static field above is updated.
                    if (HomeFragment.chatWhatsappNumber != null) {
                        HomeFragment.chatWhatsappNumber.setText(admin.getWhatsappNumber());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }
}
