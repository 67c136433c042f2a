/*
 * Places Jodi, Single, Double and Triple Pana bets through one shared path. Each game is an
 * Object[] row holding its game choice id, view ids and game name. choose opens the screen, types
 * 20 points and picks numbers; placed submits, waits for the success toast and checks the JSON
 * posted as data. Further tests cover a retry after a refusal, star-line bids with their time, a
 * submit with no number, server errors on star-line bids, and rotation while a bet is in flight.
 * Loops call member and set replies again each round, because every round shares one server and
 * its maps.
 */
package com.pelvedor.BettingFramgnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvedor.Activity.ReplaceActivity;
import com.pelvedor.GamesTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Jodi, Single, Double and Triple Pana, placed as the user places them: points, numbers from the
 * picker, submit.
 */
public class PickerBetsTest extends GamesTest {
    // gameChoiceId, points, number field, submit, success card, game name
    static final Object[] JODI = {"2", R.id.doubledigitPoints, R.id.DoubleDigiteNumbertextView, R.id.submitSingleDigite, R.id.successDoubleDigiteBat, "Double digite"};
    /**
     * These rows follow the layout in the comment above: index 0 is the gameChoiceId extra,
     * indexes 1 to 4 are view ids read with an int cast, and index 5 is the expected GameName.
     */
    static final Object[] SINGLE_PANA = {"3", R.id.edtSinglePanaPoints, R.id.SinglePanaNumbertextView, R.id.submitSinglePana, R.id.successSinglePanaBat, "Single Pana"};
    static final Object[] DOUBLE_PANA = {"4", R.id.edtDoublePanaPoints, R.id.DoublePanaNumbertextView, R.id.submitDoublePana, R.id.successDoublePanaBat, "Double Pana"};
    static final Object[] TRIPLE_PANA = {"5", R.id.edtTriplePanaPoints, R.id.TriplePanaNumbertextView, R.id.submitTriplePana, R.id.successTriplePanaBat, "Triple Pana"};

    /**
     * Holds the screen that choose last opened; placed and the tests act on it.
     */
    ReplaceActivity activity;

    void choose(Object[] game, String status, String time, String... numbers) {
        // A status of "market" bets go to setOpenGameDetails, and "starLineMarket" bids go to
        // setStarLineBid, which carries time as star_line_bat_time.
        activity = startGame((String) game[0], "active", status, time);
        type(activity.getWindow().getDecorView(), (int) game[1], "20");
        // Dismissing the picker keeps the chosen numbers on the screen for submit.
        pick(activity.findViewById((int) game[2]), numbers).dismiss();
    }

    JsonObject placed(Object[] game, String... numbers) {
        member("500", "Active");
        replies.put("setOpenGameDetails", "{\"status\":\"success\"}");
        choose(game, "market", "", numbers);
        activity.findViewById((int) game[3]).performClick();
        waitForToast("Bet Successfully Done");
        assertEquals(View.VISIBLE, activity.findViewById((int) game[4]).getVisibility());
        JsonObject bet = sent("setOpenGameDetails");
        assertEquals(game[5], bet.get("GameName").getAsString());
        assertEquals(game[0], bet.get("GamechoiceId").getAsString());
        assertEquals("Open", bet.get("BetType").getAsString());
        // Every number carries the 20 points that choose typed, so two Jodi numbers total "40".
        assertEquals("" + 20 * numbers.length, bet.get("totalAmountGame").getAsString());
        return bet;
    }

    @Test
    public void jodiBet() {
        // Each entry is number:amount, in the order the numbers were picked.
        assertEquals(Arrays.asList("12:20", "34:20"), entries(placed(JODI, "12", "34"), "openGame"));
    }

    @Test
    public void singlePanaBet() {
        assertEquals(Arrays.asList("128:20", "146:20"), entries(placed(SINGLE_PANA, "128", "146"), "openGame"));
    }

    @Test
    public void doublePanaBet() {
        assertEquals(Arrays.asList("113:20"), entries(placed(DOUBLE_PANA, "113"), "openGame"));
    }

    @Test
    public void triplePanaBet() {
        assertEquals(Arrays.asList("222:20", "333:20"), entries(placed(TRIPLE_PANA, "222", "333"), "openGame"));
    }

    /** A submit after a refused one sends the chosen numbers once, not again with the earlier ones. */
    @Test
    public void retriedSubmitSendsOnlyTheChosenNumbers() {
        for (Object[] game : new Object[][] {JODI, DOUBLE_PANA, TRIPLE_PANA}) {
            member("500", "Active");
            replies.put("setOpenGameDetails", "{\"status\":\"closed\"}");
            // One number per game is taken from that game's catalogue set up in member.
            choose(game, "market", "", game == JODI ? "56" : game == DOUBLE_PANA ? "122" : "111");
            View submit = activity.findViewById((int) game[3]);
            submit.performClick();
            // The first submit is answered with status closed and shows this toast; the second is
            // answered with success.
            waitForToast("Market Betting closed");
            replies.put("setOpenGameDetails", "{\"status\":\"success\"}");
            submit.performClick();
            waitForToast("Bet Successfully Done");
            // The last posted body holds a single entry, so the refused try's numbers were not
            // added again. The game name labels the assertion failure.
            assertEquals((String) game[5], 1, entries(sent("setOpenGameDetails"), "openGame").size());
            activity.finish();
        }
    }

    @Test
    public void starLineBidCarriesItsTime() {
        member("500", "Active");
        replies.put("setStarLineBid", "{\"status\":\"success\"}");
        choose(SINGLE_PANA, "starLineMarket", "12:00 PM", "137");
        // The single pana screen hides this group when it is opened for a star-line bid.
        assertEquals(View.GONE, activity.findViewById(R.id.ralativeLayoutGroupViewSinglepana).getVisibility());
        activity.findViewById(R.id.submitSinglePana).performClick();
        waitFor(() -> activity.findViewById(R.id.successSinglePanaBat).getVisibility() == View.VISIBLE);
        JsonObject bid = sent("setStarLineBid");
        assertEquals(Arrays.asList("137:20"), entries(bid, "openGame"));
        assertEquals("12:00 PM", bid.get("star_line_bat_time").getAsString());
        assertEquals("Single Pana", bid.get("GameName").getAsString());
        // Star-line bids have no open or close side, so BetType is absent.
        assertFalse(bid.has("BetType"));
    }

    /**
     * Single Digit rows use the same layout and are used here only by the star-line and rotation
     * tests.
     */
    static final Object[] SINGLE_DIGIT = {"1", R.id.edtSinglePoints, R.id.SingleDigitetextView, R.id.submitSingleDigite, R.id.successSingleDigiteBat, "SingleDigit"};

    /** Points with no number chosen, or with the only one chosen taken back, are refused. */
    @Test
    public void betWithoutNumbersIsRefused() {
        Object[][] games = {SINGLE_PANA, DOUBLE_PANA, TRIPLE_PANA};
        // One catalogue number per game, matched to games by index.
        String[] numbers = {"128", "112", "111"};
        for (int i = 0; i < games.length; i++) {
            member("500", "Active");
            activity = startGame((String) games[i][0], "active", "market", "");
            type(activity.getWindow().getDecorView(), (int) games[i][1], "20");
            View submit = activity.findViewById((int) games[i][3]);
            submit.performClick();
            // No number has been picked yet.
            waitForToast("Please select number for betting");
            // The reset keeps the next waitForToast from matching this same toast.
            ShadowToast.reset();
            // The second tap on the same row undoes the first.
            pick(activity.findViewById((int) games[i][2]), numbers[i], numbers[i]).dismiss();
            submit.performClick();
            waitForToast("Please select number for betting");
            ShadowToast.reset();
            activity.finish();
        }
        // None of the three games sent an open-game request.
        assertNull(bodyOf("setOpenGameDetails"));
    }

    /** A star-line bid that the server fails, or answers with no status, ends with "No Bet". */
    @Test
    public void failedStarLineBidSaysNoBet() {
        // The previous dispatcher is kept so that every other path answers as usual.
        Dispatcher usual = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // an HTTP error until a reply is set
                return request.getPath().equals("/setStarLineBid") && !replies.containsKey("setStarLineBid")
                        ? new MockResponse().setResponseCode(500) : usual.dispatch(request);
            }
        });
        Object[][] games = {SINGLE_DIGIT, SINGLE_PANA, DOUBLE_PANA, TRIPLE_PANA};
        String[] numbers = {"1", "128", "112", "111"};
        for (int i = 0; i < games.length; i++) {
            member("500", "Active");
            // The reply is removed each round, so each game's first submit gets the HTTP 500.
            replies.remove("setStarLineBid");
            choose(games[i], "starLineMarket", "12:00 PM", numbers[i]);
            View submit = activity.findViewById((int) games[i][3]);
            // A null entry keeps the 500 response, and "{}" is a reply body with no status field.
            for (String reply : new String[] {null, "{}"}) {
                if (reply != null) {
                    replies.put("setStarLineBid", reply);
                }
                ShadowToast.reset();
                submit.performClick();
                waitForToast("No Bet");
                // The latest dialog is no longer showing, so the screen is not left waiting after
                // the failure.
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            // Neither failure shows the success card.
            assertEquals(View.GONE, activity.findViewById((int) games[i][4]).getVisibility());
            activity.finish();
        }
    }

    /**
     * The screen turned while a bet is on its way comes back as its game, and the reply, a failure
     * or a success, reaching the screen that is gone is dropped.
     */
    @Test
    public void screenTurnedWhileBetting() {
        Object[][] games = {SINGLE_DIGIT, JODI, SINGLE_PANA, DOUBLE_PANA, TRIPLE_PANA};
        String[] numbers = {"1", "12", "128", "112", "111"};
        // The outer loop runs over the two replies, and each game is rotated while its request is
        // held.
        for (String reply : new String[] {"not json", "{\"status\":\"success\"}"}) {
            for (int i = 0; i < games.length; i++) {
                member("500", "Active");
                replies.put("setOpenGameDetails", reply);
                requests.clear();
                // The held request is released only after the recreated screen has been checked.
                CountDownLatch held = hold("setOpenGameDetails");
                choose(games[i], "market", "", numbers[i]);
                activity.findViewById((int) games[i][3]).performClick();
                ReplaceActivity now = turned(activity);
                // The recreated screen's toolbar shows the same game's name.
                assertEquals(games[i][5], ((TextView) now.findViewById(R.id.toolbarTitle)).getText().toString());
                held.countDown();
                waitFor(() -> requested("setOpenGameDetails"));
                // This gives the released reply time to reach the screen that was destroyed.
                settle();
                now.finish();
            }
        }
    }
}
