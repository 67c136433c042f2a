/*
 * Drives HomePageActivity against canned server replies and checks what each part of home shows
 * and where each control leads. start queues replies for the market list, offer text and profile,
 * stores a logged-in member and that member's status, and builds the activity. It then waits until
 * three market rows exist and the static member_status matches. The helpers row, clicked, select
 * and logout turn taps, drawer picks and dialog answers into the next started intent or the
 * resulting fragment. Because member_status and isHomeFragment are static, tests set or read them
 * directly.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.AppTest;
import com.pelvedor.Chat.ChatActivity;
import com.pelvedor.NavigationPackage.HomeFragment;
import com.pelvedor.NavigationPackage.WalletStatementFragment;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The home screen inside HomePageActivity: markets, banners, offer text, contacts, and the ways out
 * of it (rows, chart icon, chat button, bell, drawer, logout).
 */
public class HomePageActivityTest extends AppTest {

    /**
     * One market entry. Every market gets the same times, today's number and a Duration of 45; the
     * countdown test waits for the timer to move off 00 : 45 : 00.
     */
    static String market(String id, String name, String status) {
        return "{\"marketId\":\"" + id + "\",\"marketName\":\"" + name + "\",\"marketOpenTime\":\"10:00 AM\",\"marketCloseTime\":\"11:00 AM\","
                + "\"marketActiveStatus\":\"" + status + "\",\"marketTodayOpenNumber\":\"145-0\",\"market_type\":\"main\",\"Duration\":45}";
    }

    HomePageActivity start(String status) {
        // Three markets with statuses active, Close and Betting fill rows 0, 1 and 2, in that
        // order.
        replies.put("getMarketDetailsList", "{\"status\":\"success\",\"marketList\":[" + market("1", "Kalyan", "active") + ","
                + market("2", "Milan", "Close") + "," + market("3", "Bazar", "Betting") + "]}");
        replies.put("getOffersTitle", "{\"status\":\"success\",\"title\":\"Offer\",\"sub_title\":\"Deposit 500 get 10%\",\"padding_ac_txt\":\"Account pending\"}");
        replies.put("getProfileDetails", "{\"status\":\"success\",\"profile_details\":[{\"member_status\":\"" + status + "\",\"member_wallet_balance\":\"900\"}]}");
        loginAs("7");
        // commit writes synchronously, so the status is stored before the activity is built on the
        // next line.
        context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit().putString("CustomerStatus", status).commit();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Both conditions are needed because the rows and member_status come from separate
        // replies, and either may land first.
        waitFor(() -> rows(activity).getChildCount() == 3 && status.equals(HomePageActivity.member_status));
        return activity;
    }

    RecyclerView rows(HomePageActivity activity) {
        return activity.findViewById(R.id.marketListRecycler);
    }

    /**
     * findViewHolderForAdapterPosition returns null when the position has no bound holder, and
     * that would throw here.
     */
    View row(HomePageActivity activity, int position, int id) {
        return rows(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns null when the tap started nothing, as happens for the Betting row.
     */
    Intent clicked(HomePageActivity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsServerDataAndEachEntryOpensItsScreen() {
        replies.put("slidermanagment", "[{\"offerid\":\"1\",\"offerimage\":\"images/banner1.png\"}]");
        // The key admin Details contains a space and must be spelled exactly so.
        replies.put("getAdminDetails", "{\"status\":\"success\",\"admin Details\":[{\"whatsapp_number\":\"919000000001\",\"telegram\":\"https://t.me/x\"}]}");
        HomePageActivity activity = start("Active");
        // Banners and the WhatsApp number come from separate replies, so the test waits for both
        // before asserting.
        waitFor(() -> ((ViewPager2) activity.findViewById(R.id.viewPager2)).getAdapter() != null
                && "919000000001".equals(((TextView) activity.findViewById(R.id.chatWhatsappNumber)).getText().toString()));
        assertEquals("Milan", ((TextView) row(activity, 1, R.id.market_name)).getText().toString());
        assertEquals("Deposit 500 get 10%", ((TextView) activity.findViewById(R.id.ti)).getText().toString());
        // The offer reply carries padding_ac_txt, but an Active member's pending notice stays
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.paddingUserText).getVisibility());

        Intent game = clicked(activity, row(activity, 0, R.id.game_list_linear_layout));
        assertEquals(GameCategoriesActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("active", game.getStringExtra("marketStatus"));
        assertEquals("1", game.getStringExtra("marketId"));
        assertEquals("Kalyan", game.getStringExtra("marketName"));
        assertEquals("2", clicked(activity, row(activity, 1, R.id.game_list_linear_layout)).getStringExtra("marketId"));

        // A Betting market does not open: the tap starts nothing, animates the row and vibrates
        // for 500 ms.
        View betting = row(activity, 2, R.id.game_list_linear_layout);
        assertNull(clicked(activity, betting));
        assertNotNull(betting.getAnimation());
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // The chart icon on row 1 passes that market's id as MarketId, capitalised unlike the
        // marketId extra sent by a row tap.
        Intent chart = clicked(activity, row(activity, 1, R.id.img_graph));
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("2", chart.getStringExtra("MarketId"));
        assertEquals(ChatActivity.class.getName(), clicked(activity, activity.findViewById(R.id.fab)).getComponent().getClassName());
        assertEquals(NotificationActivity.class.getName(),
                clicked(activity, activity.findViewById(R.id.notification_icon)).getComponent().getClassName());
    }

    @Test
    public void pendingMemberSeesNoticeAndNoPaymentOrMarketActions() {
        // The static member_status outlives activities, so a stale Active is planted to prove that
        // the pending profile reply replaces it.
        HomePageActivity.member_status = "Active"; // left by a member who logged out before
        HomePageActivity activity = start("pending");
        waitFor(() -> "Account pending".equals(((TextView) activity.findViewById(R.id.paddingUserText)).getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paddingUserText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.payment_option_ly).getVisibility());
        // performClick returns false when no click listener is set, so a pending member's market
        // row cannot be tapped at all.
        assertFalse(row(activity, 0, R.id.game_list_linear_layout).performClick());
        assertEquals(View.VISIBLE, row(activity, 0, R.id.pauseLayout).getVisibility());
    }

    /**
     * Picks a drawer item by menu id, as a tap would, then hands waitFor a condition that already
     * holds so it returns after one pass.
     */
    void select(HomePageActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        waitFor(() -> true);
    }

    @Test
    public void drawerScreenThenBackReturnsHome() {
        HomePageActivity activity = start("Active");
        select(activity, R.id.nav_wallet_statement);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof WalletStatementFragment);
        // Back from a drawer screen puts HomeFragment in again and sets isHomeFragment, instead of
        // closing the activity.
        activity.onBackPressed();
        waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        assertTrue(HomePageActivity.isHomeFragment);
        assertFalse(activity.isFinishing());
    }

    /** Logout from the drawer, answered with button; the screen it starts. */
    Intent logout(HomePageActivity activity, int button) {
        select(activity, R.id.nav_logout);
        // Waiting for the AlertDialog to be shown avoids clicking a button on a dialog that does
        // not exist yet.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // A one-slot array lets the lambda hand back the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void logoutYesClearsMemberAndOpensLogin() {
        HomePageActivity activity = start("Active");
        assertEquals(LoginActivity.class.getName(), logout(activity, DialogInterface.BUTTON_POSITIVE).getComponent().getClassName());
        // Answering yes removes CustomerId from CustomerDetails and finishes home.
        assertNull(context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutNoReturnsToANewHomeInPlaceOfThisOne() {
        HomePageActivity activity = start("Active");
        // Answering no starts a new HomePageActivity and still finishes the current one, so only
        // the fresh copy remains.
        assertEquals(HomePageActivity.class.getName(), logout(activity, DialogInterface.BUTTON_NEGATIVE).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketCountdownsRunWhileHomeShowsAndStopWhenAnotherScreenReplacesIt() {
        HomePageActivity activity = start("Active");
        // Each pass advances the main looper by one simulated second, until row 0's timer leaves
        // its starting text.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !"00 : 45 : 00".contentEquals(((TextView) row(activity, 0, R.id.timer)).getText());
        });
        TextView timer = (TextView) row(activity, 0, R.id.timer);
        // Once a drawer screen replaces home, two more simulated seconds must leave the old
        // timer's text unchanged, so the countdowns stop when home is replaced.
        select(activity, R.id.nav_wallet_statement);
        String left = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, timer.getText().toString());
    }

    /**
     * Opens the withdraw screen from home, waits until its button exists, then backs out to home.
     */
    void backFromWithdraw(HomePageActivity activity) {
        activity.findViewById(R.id.btn_withdrawlpoints).performClick();
        waitFor(() -> activity.findViewById(R.id.withdrawBtn) != null);
        activity.onBackPressed();
    }

    /** What a pull does; Robolectric never ends the spinner animation that calls the listener. */
    void pullToRefresh(HomePageActivity activity) throws Exception {
        // mListener is a private SwipeRefreshLayout field. It is read by reflection so that
        // onRefresh can be called directly.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.homePageSwipe))).onRefresh();
        // After the call, 300 ms of wall-clock time pass so that the refresh replies have time to
        // arrive.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void pullAnsweredWithNoMarketsKeepsRowsAndOneBannerScroll() throws Exception {
        // Three banners make an auto-advance countable: one step moves the pager from item 0 to
        // item 1.
        replies.put("slidermanagment", "[{\"offerid\":\"1\",\"offerimage\":\"images/banner1.png\"},"
                + "{\"offerid\":\"2\",\"offerimage\":\"images/banner2.png\"},{\"offerid\":\"3\",\"offerimage\":\"images/banner3.png\"}]");
        HomePageActivity activity = start("Active");
        ViewPager2 banners = activity.findViewById(R.id.viewPager2);
        waitFor(() -> banners.getAdapter() != null);
        // The pull is answered with an empty market list.
        replies.put("getMarketDetailsList", "{\"status\":\"success\",\"marketList\":[]}");
        pullToRefresh(activity);
        // The slider was fetched twice: once at start and once on the pull.
        assertEquals(2, requests.stream().filter(r -> r.getPath().equals("/slidermanagment")).count());
        // The empty reply leaves the old rows in place, so row 0 still opens market 1.
        assertEquals("1", clicked(activity, row(activity, 0, R.id.game_list_linear_layout)).getStringExtra("marketId"));
        // Ten simulated seconds must move the pager exactly one step, to item 1, so the pull adds
        // no second auto-advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, banners.getCurrentItem());

        // Leaving home before the banners of a return to it arrive.
        backFromWithdraw(activity);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_wallet_statement, 0);
        // Runs the queued fragment swap at once rather than on a later looper pass, so the swap
        // happens before the banners from the return to home can arrive.
        activity.getSupportFragmentManager().executePendingTransactions();
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        // Banner replies that arrive late must not take the container back from the wallet
        // statement.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof WalletStatementFragment);
    }
}
