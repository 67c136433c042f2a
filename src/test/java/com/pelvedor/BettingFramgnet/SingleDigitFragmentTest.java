/*
 * Tests the Single Digit screen (game choice 1) from points to reply. screen opens it with a
 * points value and picked digits, and each test submits and checks the toast, the JSON posted as
 * data and the success card. The cases cover a two-digit bet, a digit removed from the chosen
 * list, the admin minimum and maximum, the wallet, and a deactivated member. They also cover a
 * market whose open side is shut: bets there go to setCloseGameDetails, and refusals and
 * unreadable replies become toasts.
 */
package com.pelvedor.BettingFramgnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvedor.Activity.ReplaceActivity;
import com.pelvedor.GamesTest;
import com.pelvedor.R;

import org.junit.Test;

import java.util.Arrays;

public class SingleDigitFragmentTest extends GamesTest {

    ReplaceActivity screen(String points, String... numbers) {
        ReplaceActivity activity = startGame("1", "active", "market", "");
        type(activity.getWindow().getDecorView(), R.id.edtSinglePoints, points);
        pick(activity.findViewById(R.id.SingleDigitetextView), numbers).dismiss();
        return activity;
    }

    @Test
    public void betOnTwoDigitsIsSentAndConfirmed() {
        member("500", "Active");
        replies.put("setOpenGameDetails", "{\"status\":\"success\",\"Message\":\"Bet placed\"}");
        ReplaceActivity activity = screen("20", "1", "2");
        // The total is points times the number of digits, 20 × 2 = 40, shown before submit.
        assertEquals("40", ((TextView) activity.findViewById(R.id.openGameTotalAmount)).getText().toString());
        activity.findViewById(R.id.submitSingleDigite).performClick();
        waitForToast("Bet Successfully Done");

        JsonObject bet = sent("setOpenGameDetails");
        assertEquals(Arrays.asList("1:20", "2:20"), entries(bet, "openGame"));
        assertEquals("Open", bet.get("BetType").getAsString());
        // MarketId and MemberId are both 1, from startGame's extras and member's login.
        assertEquals("1", bet.get("MarketId").getAsString());
        assertEquals("1", bet.get("MemberId").getAsString());
        assertEquals("40", bet.get("totalAmountGame").getAsString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.successSingleDigiteBat).getVisibility());
        activity.findViewById(R.id.succesBtnSingleDigite).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletedDigitIsNotSent() {
        member("500", "Active");
        replies.put("setOpenGameDetails", "{\"status\":\"success\"}");
        ReplaceActivity activity = screen("20", "1", "2", "3");
        RecyclerView chosen = activity.findViewById(R.id.game_list_recycler);
        // The chosen list must lay out all three rows before one can be found by its text.
        waitFor(() -> chosen.getChildCount() == 3);
        // Deleting digit 1 leaves 2 and 3, so the total drops from 60 to 40.
        rowShowing(chosen, "1").findViewById(R.id.deleteMultiList).performClick();
        activity.findViewById(R.id.submitSingleDigite).performClick();
        waitForToast("Bet Successfully Done");
        assertEquals(Arrays.asList("2:20", "3:20"), entries(sent("setOpenGameDetails"), "openGame"));
        assertEquals("40", sent("setOpenGameDetails").get("totalAmountGame").getAsString());
    }

    @Test
    public void limitsAndWalletRefuseTheBet() {
        member("500", "Active");
        ReplaceActivity activity = screen("5", "1", "2", "3");
        View submit = activity.findViewById(R.id.submitSingleDigite);
        submit.performClick();
        // 5 points is below the admin minimum of 10 set by member.
        waitForToast("Minimum betting amount is 10");
        type(activity.getWindow().getDecorView(), R.id.edtSinglePoints, "2000");
        submit.performClick();
        // 2000 points is above the maximum of 1000.
        waitForToast("maximum betting amount is 1000");
        type(activity.getWindow().getDecorView(), R.id.edtSinglePoints, "200");
        submit.performClick();
        // 200 points is within the limits, but three digits at 200 make 600, which is more than
        // the 500 wallet.
        waitForToast("Insufficient Amount Wallet");
        assertNull(bodyOf("setOpenGameDetails"));
    }

    @Test
    public void deactivatedMemberCannotBet() {
        member("500", "Inactive");
        ReplaceActivity activity = screen("20", "1");
        activity.findViewById(R.id.submitSingleDigite).performClick();
        // With betting status Inactive the screen refuses the bet without sending any request.
        waitForToast("You Betting has been deactivated.Please Contact Admin to reactivate your Betting");
        assertNull(bodyOf("setOpenGameDetails"));
    }

    @Test
    public void closeMarketTakesCloseBetsAndShowsServerRefusals() {
        member("500", "Active");
        replies.put("setCloseGameDetails", "{\"status\":\"closed\",\"Message\":\"Market betting closed\"}");
        // marketStatus "Close" opens the screen on the close side.
        ReplaceActivity activity = startGame("1", "Close", "market", "");
        // Open is disabled and close is checked, so the bet is a close bet.
        assertFalse(activity.findViewById(R.id.radioBtnOpenSingleDigite).isEnabled());
        assertTrue(((RadioButton) activity.findViewById(R.id.radioBtnCloseSingleDigite)).isChecked());
        type(activity.getWindow().getDecorView(), R.id.edtSinglePoints, "20");
        pick(activity.findViewById(R.id.SingleDigitetextView), "3").dismiss();
        View submit = activity.findViewById(R.id.submitSingleDigite);
        submit.performClick();
        // The toast differs in case from the server's Message, so a closed status shows the
        // screen's own text.
        waitForToast("Market Betting closed");
        JsonObject bet = sent("setCloseGameDetails");
        // Close bets are listed under closeGame instead of openGame.
        assertEquals(Arrays.asList("3:20"), entries(bet, "closeGame"));
        assertEquals("Close", bet.get("BetType").getAsString());

        replies.put("setCloseGameDetails", "{\"status\":\"failure\",\"Message\":\"Insufficient Wallet Balance\"}");
        submit.performClick();
        // A failure status shows the server's Message as the toast.
        waitForToast("Insufficient Wallet Balance");
        replies.put("setCloseGameDetails", "not json");
        submit.performClick();
        // A body that is not JSON shows the network failure toast.
        waitForToast("Network Connection Failure");
        // None of the three replies showed the success card.
        assertEquals(View.GONE, activity.findViewById(R.id.successSingleDigiteBat).getVisibility());
    }
}
