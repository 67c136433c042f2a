/*
 * Drives the Half Sangam bet screen (game choice 6) in ReplaceActivity. The user picks an open
 * digit and a close pana, types points and submits, and the test checks the form body posted to
 * sangamBat and the success card. One test checks that a search in one picker stays in that picker
 * and that a missing pana stops the post. Another holds the request, rotates the screen, then lets
 * the reply arrive.
 */
package com.pelvedor.BettingFramgnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.Activity.ReplaceActivity;
import com.pelvedor.GamesTest;
import com.pelvedor.R;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

public class HalfSangamFragmentTest extends GamesTest {

    @Test
    public void openDigitWithClosePanaIsSentAndConfirmed() {
        member("500", "Active");
        replies.put("sangamBat", "{\"status\":\"success\"}");
        ReplaceActivity activity = startGame("6", "active", "market", "");
        pick(activity.findViewById(R.id.HalfSangamOpenDigite), "1");
        pick(activity.findViewById(R.id.HalfSangmaClosePana), "128");
        // The close pana field shows the tapped row's number, so the tap reached the field.
        assertEquals("128", ((TextView) activity.findViewById(R.id.HalfSangmaClosePana)).getText().toString());
        type(activity.getWindow().getDecorView(), R.id.halfSangamOpenPoints, "50");
        activity.findViewById(R.id.halfSangamOpenBtn).performClick();
        waitFor(() -> activity.findViewById(R.id.successHalfSangamBat).getVisibility() == View.VISIBLE);
        // The body is form-encoded with %20 for spaces. member_id 1 comes from member, and the
        // market and game ids come from startGame's extras.
        assertEquals("member_id=1&market_id=1&market_name=Kalyan%20Morning&game_name=Half%20Sangam&game_id=1"
                + "&game_choice_id=6&digit=1&pana=128&bet_type=Open&points=50", bodyOf("sangamBat"));
        // The bet form is hidden once the success card shows.
        assertEquals(View.GONE, activity.findViewById(R.id.parentHalfSangam).getVisibility());
        activity.findViewById(R.id.succesBtnHalfSangam).performClick();
        // The success card's button closes the activity.
        assertTrue(activity.isFinishing());
    }

    /** A search in one picker does not shrink the next picker's list. */
    @Test
    public void searchNarrowsOnlyThatPicker() {
        member("500", "Active");
        ReplaceActivity activity = startGame("6", "active", "market", "");
        View digit = activity.findViewById(R.id.HalfSangamOpenDigite);
        Dialog first = pick(digit);
        ((EditText) first.findViewById(R.id.editSearch)).setText("2");
        // Typing "2" filters the three catalogue digits 1, 2 and 3 down to one row.
        waitFor(() -> list(first).getChildCount() == 1);
        rowShowing(list(first), "2").performClick();
        assertEquals("2", ((TextView) digit).getText().toString());

        RecyclerView again = list(pick(digit));
        waitFor(() -> again.getChildCount() > 0);
        // Reopening the digit picker lists all three digits again.
        assertEquals(3, again.getChildCount());

        type(activity.getWindow().getDecorView(), R.id.halfSangamOpenPoints, "50");
        activity.findViewById(R.id.halfSangamOpenBtn).performClick();
        // No close pana was chosen, so submit stops with this toast before any request is sent.
        waitForToast("Please select single pana number for betting");
        assertNull(bodyOf("sangamBat"));
    }

    /**
     * The screen turned while a bet is on its way comes back as Half Sangam, and the reply, a
     * failure or a success, reaching the screen that is gone is dropped.
     */
    @Test
    public void screenTurnedWhileBetting() {
        // The loop runs once with an unparsable reply and once with success, and each reply
        // arrives only after the rotation.
        for (String reply : new String[] {"not json", "{\"status\":\"success\"}"}) {
            member("500", "Active");
            replies.put("sangamBat", reply);
            // The list is cleared so that requested below sees only this round's request.
            requests.clear();
            // The hold is installed before startGame, so the bet request waits on the server
            // thread until countDown.
            CountDownLatch held = hold("sangamBat");
            ReplaceActivity activity = startGame("6", "active", "market", "");
            pick(activity.findViewById(R.id.HalfSangamOpenDigite), "1");
            pick(activity.findViewById(R.id.HalfSangmaClosePana), "128");
            type(activity.getWindow().getDecorView(), R.id.halfSangamOpenPoints, "50");
            activity.findViewById(R.id.halfSangamOpenBtn).performClick();
            ReplaceActivity now = turned(activity);
            assertEquals("Half Sangam", ((TextView) now.findViewById(R.id.toolbarTitle)).getText().toString());
            held.countDown();
            // The released reply lands on the destroyed screen, and the test needs only that this
            // happens without an exception.
            waitFor(() -> requested("sangamBat"));
            settle();
            now.finish();
        }
    }
}
