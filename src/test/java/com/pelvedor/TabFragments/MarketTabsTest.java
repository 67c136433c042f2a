/*
 * Exercises the Open, Close and Jantari betting forms inside GameCategoriesActivity. tab() sets
 * the four-tab reply, opens the screen through GameCategoriesActivityTest.open with a market
 * status, and selects one tab. It waits for the profile and admin requests, then returns that
 * fragment's view, found by class in shown(). screen and activity always hold the most recently
 * opened screen, so a second tab() call in one test replaces them. Each test calls member() first,
 * then fills the form, presses submit and checks the toast, the JSON bet from sent() and the
 * success layout.
 */
package com.pelvedor.TabFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelvedor.Activity.GameCategoriesActivity;
import com.pelvedor.Activity.GameCategoriesActivityTest;
import com.pelvedor.GamesTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The Open, Close and Jantari tabs of a market, reached through its tabs.
 */
public class MarketTabsTest extends GamesTest {
    /**
     * Kept so a test can pause, stop and destroy the screen while a bet is still waiting for its
     * answer.
     */
    ActivityController<GameCategoriesActivity> screen;
    GameCategoriesActivity activity;

    View tab(String marketStatus, int index, Class<? extends Fragment> type) {
        replies.put("getTabGameList", GameCategoriesActivityTest.TABS);
        screen = GameCategoriesActivityTest.open(marketStatus);
        activity = screen.get();
        TabLayout tabs = activity.findViewById(R.id.gameTabLayout);
        // The tab count comes from the TABS reply set just above. Selecting by index before all
        // four exist would fail.
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(index).select();
        // The form is only used once both the profile and admin details have been requested and
        // pending work has settled.
        waitFor(() -> requested("getProfileDetails") && requested("getAdminDetails"));
        settle();
        return shown(type);
    }

    View shown(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Uses an exact class match, so a subclass is not found. The first fragment of that
            // class is returned, and an AssertionError is thrown when there is none.
            if (fragment.getClass() == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    void fill(View form, String numbers, String amount) {
        type(form, R.id.number_betting, numbers);
        type(form, R.id.number_amount, amount);
    }

    @Test
    public void openTabSendsOpenBet() {
        member("500", "Active");
        replies.put("setOpenGameDetails", "{\"status\":\"success\"}");
        View form = tab("active", 1, OpenGameFragment.class);
        fill(form, "1234", "20");
        // "1234" at 20 becomes two two-digit numbers, 12 and 34, so the shown total is 2 × 20 =
        // 40.
        assertEquals("40", ((TextView) form.findViewById(R.id.closeGameTotalAmount)).getText().toString());
        form.findViewById(R.id.closeGameContinue).performClick();
        waitForToast("Open Game Bet Success");
        JsonObject bet = sent("setOpenGameDetails");
        // Each entry reads "number:amount", in the order the digits were typed.
        assertEquals(Arrays.asList("12:20", "34:20"), entries(bet, "openGame"));
        assertEquals("Open", bet.get("BetType").getAsString());
        assertEquals("2", bet.get("GameId").getAsString());
        assertEquals("Open Game", bet.get("GameName").getAsString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.close_game_success_layout).getVisibility());
        form.findViewById(R.id.sucess_close_game_btn).performClick();
        // On the open form, the success button ends the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeTabSendsCloseBet() {
        member("500", "Active");
        replies.put("setCloseGameDetails", "{\"status\":\"success\"}");
        View form = tab("Close", 2, CloseGameFragment.class);
        fill(form, "5678", "30");
        form.findViewById(R.id.closeGameContinue).performClick();
        waitForToast("Close Game Bet Success");
        JsonObject bet = sent("setCloseGameDetails");
        // "5678" at 30 splits into 56 and 78, which gives a totalAmountGame of 60.
        assertEquals(Arrays.asList("56:30", "78:30"), entries(bet, "closeGame"));
        assertEquals("Close", bet.get("BetType").getAsString());
        assertEquals("1", bet.get("MarketId").getAsString());
        assertEquals("60", bet.get("totalAmountGame").getAsString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.close_game_success_layout).getVisibility());
    }

    @Test
    public void openTabRefusesOutOfLimitBetsAndShowsServerAnswers() {
        member("5000", "Active");
        View form = tab("active", 1, OpenGameFragment.class);
        View go = form.findViewById(R.id.closeGameContinue);
        // The refusals come in order. An empty form gets the details toast. Amount 5 is under the
        // minimum of 10, and 2000 is over the maximum of 1000. "123456789012" gives six numbers at
        // 1000, which is 6000, more than the 5000 balance.
        go.performClick();
        waitForToast("Please enter valid details ");
        fill(form, "1234", "5");
        go.performClick();
        waitForToast("Minimum betting amount is 10");
        fill(form, "12", "2000");
        go.performClick();
        waitForToast("maximum betting amount is 1000");
        fill(form, "123456789012", "1000");
        go.performClick();
        waitForToast("Insufficient Fund on Wallet");
        // None of the four refusals above sent a request.
        assertNull(bodyOf("setOpenGameDetails"));

        fill(form, "12", "20");
        replies.put("setOpenGameDetails", "{\"status\":\"closed\",\"Message\":\"Market betting closed\"}");
        go.performClick();
        // For a "closed" status the app shows its own text, spelt "Market Betting closed", and not
        // the reply's Message. For "failure" the next reply's Message is shown as it is.
        waitForToast("Market Betting closed");
        replies.put("setOpenGameDetails", "{\"status\":\"failure\",\"Message\":\"Each amount must be between 10 and 1000\"}");
        go.performClick();
        waitForToast("Each amount must be between 10 and 1000");
        assertEquals(View.GONE, form.findViewById(R.id.close_game_success_layout).getVisibility());
    }

    @Test
    public void deactivatedMemberCannotBetOnClose() {
        member("500", "Inactive");
        View form = tab("Close", 2, CloseGameFragment.class);
        fill(form, "12", "20");
        form.findViewById(R.id.closeGameContinue).performClick();
        // A member whose betting status is "Inactive" is refused on the screen, before any bet is
        // sent.
        waitForToast("You Betting has been deactivated.Please Contact Admin to reactivate your Betting");
        assertNull(bodyOf("setCloseGameDetails"));
    }

    /**
     * Types points into the amount field of the row for number. rowShowing decides how that row is
     * reached in the list.
     */
    void amount(RecyclerView rows, String number, String points) {
        ((EditText) rowShowing(rows, number).findViewById(R.id.jan_enumber)).setText(points);
    }

    /** Filled rows go as one bet: open while the market is active, close in its Close phase. */
    @Test
    public void jantariSendsFilledRowsInTheMarketsPhase() {
        member("500", "Active");
        replies.put("setOpenGameDetails", "{\"status\":\"success\"}");
        tab("active", 3, JantariFragment.class);
        // the tab's rows made again after another tab was shown
        TabLayout tabs = activity.findViewById(R.id.gameTabLayout);
        tabs.getTabAt(0).select();
        settle();
        // After the rows are made again, the list must still hold 100 rows, one for each number
        // from 00 to 99.
        tabs.getTabAt(3).select();
        settle();
        View form = shown(JantariFragment.class);
        RecyclerView rows = form.findViewById(R.id.jantariRecycler);
        assertEquals(100, rows.getAdapter().getItemCount());
        amount(rows, "00", "10");
        amount(rows, "03", "25");
        // The rows 00 at 10 and 03 at 25 give a total of 10 + 25 = 35. Empty rows add nothing and
        // are not sent.
        assertEquals("35", ((TextView) form.findViewById(R.id.jantariTotalAmount)).getText().toString());
        form.findViewById(R.id.jantariSubmit).performClick();
        waitForToast("Jantari Bet Success");
        JsonObject bet = sent("setOpenGameDetails");
        assertEquals(Arrays.asList("00:10", "03:25"), entries(bet, "openGame"));
        assertEquals("Jantari", bet.get("GameName").getAsString());
        assertEquals("Open", bet.get("BetType").getAsString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.jantariSuccessCard).getVisibility());

        replies.put("setCloseGameDetails", "{\"status\":\"success\"}");
        // Reopens the screen with the market in its Close phase, on the same Jantari tab. 5 is
        // refused as under 10, then 15 is sent alone as a close bet.
        View closeForm = tab("Close", 3, JantariFragment.class);
        RecyclerView closeRows = closeForm.findViewById(R.id.jantariRecycler);
        amount(closeRows, "01", "5");
        closeForm.findViewById(R.id.jantariSubmit).performClick();
        waitForToast("Minimum betting amount is 10");
        amount(closeRows, "01", "15");
        closeForm.findViewById(R.id.jantariSubmit).performClick();
        waitForToast("Jantari Bet Success");
        bet = sent("setCloseGameDetails");
        assertEquals(Arrays.asList("01:15"), entries(bet, "closeGame"));
        assertEquals("Close", bet.get("BetType").getAsString());
    }

    /** A bet answered after its screen has closed is dropped. */
    @Test
    public void betAnsweredAfterTheScreenClosedIsDropped() {
        member("500", "Active");
        replies.put("setCloseGameDetails", "{\"status\":\"success\"}");
        View form = tab("Close", 2, CloseGameFragment.class);
        fill(form, "12", "20");
        // Records the latest toast before submitting. If it is unchanged after the request and the
        // settle, the answer to the destroyed screen showed no toast.
        String shown = ShadowToast.getTextOfLatestToast();
        form.findViewById(R.id.closeGameContinue).performClick();
        // Destroys the screen after the bet is sent but before its answer is handled.
        screen.pause().stop().destroy();
        waitFor(() -> requested("setCloseGameDetails"));
        settle();
        assertEquals(shown, ShadowToast.getTextOfLatestToast());
    }
}
