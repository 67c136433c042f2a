/*
 * Adds the steps every bet-screen test repeats to AppTest. member logs in and queues the profile,
 * admin-limit and number-list replies that a bet screen loads. startGame launches ReplaceActivity
 * with a game's extras and waits for those three requests, and pick, type, sent and entries drive
 * the screen and read back the posted bet. hold and turned work together to rotate a screen while
 * a request waits on the server thread. All waiting goes through waitFor, so the main looper keeps
 * running while the server answers.
 */
package com.pelvedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.Activity.ReplaceActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared steps of the market game tests: a member with a wallet, the admin limits 10-1000, the
 * number catalogues, and the bet screens' pickers.
 * A tall screen, so every row of the short lists is laid out.
 */
@Config(qualifiers = "w360dp-h1000dp")
public abstract class GamesTest extends AppTest {

    /** The success sound plays as a 100 ms clip, whatever its file. */
    @Before
    public void playSounds() {
        // Every source gets a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    protected void member(String wallet, String bettingStatus) {
        // Member id 1 is the value the bet bodies carry as MemberId or member_id.
        loginAs("1");
        // as the home screen leaves it after loading the profile
        HomePageActivity.wallet_amt = wallet;
        replies.put("getProfileDetails", "{\"status\":\"success\",\"profile_details\":[{\"member_wallet_balance\":\""
                + wallet + "\",\"member_bettingstatus\":\"" + bettingStatus + "\",\"member_status\":\"Active\"}]}");
        // Minimum 10 and maximum 1000 drive the limit toasts in the Single Digit tests.
        replies.put("getAdminDetails", "{\"status\":\"success\",\"admin Details\":[{\"min_betting_rate\":\"10\",\"maximum_bid_amount\":\"1000\"}]}");
        // Each catalogue has three numbers, and each picker's rows come from its list.
        replies.put("getGameNumberList", "{\"status\":\"success\",\"singledigitlist\":" + numbers("1", "2", "3")
                + ",\"doubledigitlist\":" + numbers("12", "34", "56") + ",\"singlepanalist\":" + numbers("128", "137", "146")
                + ",\"doublepanalist\":" + numbers("112", "113", "122") + ",\"triplepanalist\":" + numbers("111", "222", "333") + "}");
    }

    static String numbers(String... n) {
        // numbers("1", "2") gives [{"number":"1","isCheck":false},{"number":"2","isCheck":false}]:
        // the join supplies the separators between entries, and the literals supply the first
        // opening and the last closing.
        return "[{\"number\":\"" + String.join("\",\"isCheck\":false},{\"number\":\"", n) + "\",\"isCheck\":false}]";
    }

    /** Opens a bet screen in ReplaceActivity as a game tap does, and waits for its data. */
    protected ReplaceActivity startGame(String gameChoiceId, String marketStatus, String status, String time) {
        // status and bettingTimeStarLine select market or star-line betting, and marketStatus
        // selects the open or close side.
        Intent intent = new Intent(context(), ReplaceActivity.class)
                .putExtra("marketId", "1").putExtra("gameId", "1").putExtra("gameChoiceId", gameChoiceId)
                .putExtra("marketName", "Kalyan Morning").putExtra("marketStatus", marketStatus)
                .putExtra("gameIcon", "images/game1.png").putExtra("status", status).putExtra("bettingTimeStarLine", time);
        ReplaceActivity activity = Robolectric.buildActivity(ReplaceActivity.class, intent).setup().get();
        // All three loads must have been requested before the screen is used; settle then lets
        // their replies be applied.
        waitFor(() -> requested("getProfileDetails") && requested("getAdminDetails") && requested("getGameNumberList"));
        settle();
        return activity;
    }

    protected boolean requested(String path) {
        // This is true once any request to exactly this path was recorded, even one with an empty
        // body; a path that carried a query string never matches.
        return bodyOf(path) != null;
    }

    /** Lets the replies already on their way reach the screen. */
    protected void settle() {
        long end = System.currentTimeMillis() + 300;
        // Runs the looper for 300 ms, with time as the only condition.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Opens a picker with field and taps the rows showing the given numbers. */
    protected Dialog pick(View field, String... numbers) {
        field.performClick();
        // The field's click must show the picker at once for it to be the latest dialog here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog's list lay out its rows before they are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String number : numbers) {
            // Only rows already laid out are searched, which is why the tall screen in @Config is
            // needed.
            View row = rowShowing(list(dialog), number);
            if (row == null) {
                throw new AssertionError("no row " + number);
            }
            row.performClick();
            // Idling after each tap lets the selection reach the screen before the next tap.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    protected static RecyclerView list(Dialog dialog) {
        // The search is depth-first, and the first RecyclerView found in the dialog wins.
        return find(dialog.getWindow().getDecorView(), RecyclerView.class);
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        // The search checks the view itself first, then each child in order, and returns null if
        // nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list whose text is exactly text. */
    protected static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        // EditText is skipped so that a search box holding the same text does not count as a row.
        if (view instanceof TextView && !(view instanceof EditText)) {
            // contentEquals compares the whole text, so "12" does not match "128".
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The bet JSON last posted as "data" to path, or null. */
    protected JsonObject sent(String path) {
        String body = bodyOf(path);
        if (body == null) {
            return null;
        }
        // The body must have the form data=<url-encoded JSON>: the prefix is cut, and the rest is
        // decoded and parsed.
        return JsonParser.parseString(URLDecoder.decode(body.substring("data=".length()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** "number:amount" of each entry under key. */
    protected static List<String> entries(JsonObject bet, String key) {
        List<String> out = new ArrayList<>();
        JsonArray array = bet.getAsJsonArray(key);
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject().get("number").getAsString() + ":" + e.getAsJsonObject().get("amount").getAsString());
        }
        return out;
    }

    protected void waitForToast(String text) {
        try {
            // Only the latest toast is checked, so a test repeating a toast must reset ShadowToast
            // first.
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The message names the toast actually seen.
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\" instead of \"" + text + "\"");
        }
    }

    /** Holds the replies to path until the latch returned is opened. */
    protected CountDownLatch hold(String path) {
        CountDownLatch latch = new CountDownLatch(1);
        // The hold wraps the current dispatcher, so several holds stack and all other paths pass
        // through unchanged.
        Dispatcher usual = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().equals("/" + path)) {
                    // This blocks the server thread, not the test, for at most ten seconds; after
                    // that the reply goes out even if the latch was never opened.
                    latch.await(10, TimeUnit.SECONDS);
                }
                return usual.dispatch(request);
            }
        });
        return latch;
    }

    /** Turns the screen as a rotation does; returns the activity that takes its place. */
    protected static ReplaceActivity turned(ReplaceActivity activity) {
        // Robolectric's activity shadow keeps the controller that built the activity, and recreate
        // destroys and rebuilds it as a configuration change does.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        // After recreate, get returns the new instance, and the activity passed in is destroyed.
        return (ReplaceActivity) controller.get();
    }
}
