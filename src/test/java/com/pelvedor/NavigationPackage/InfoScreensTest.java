/*
 * Tests four drawer items, three of which hand off to other apps: the how-to video link, the
 * invite share, the rate link and the game rates list. start logs in and opens home, and click
 * picks a drawer item. The intents the screens fire are read back from the activity's shadow.
 * REFER supplies both the video link and the app URL that the invite turns into a short link.
 */
package com.pelvedor.NavigationPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer's How to Play, Invite &amp; Earn, Rate App and Game Rates screens.
 */
public class InfoScreensTest extends AppTest {
    /**
     * The video link that How to Play must both show and open unchanged.
     */
    static final String VIDEO = "https://video.example/howto";
    static final String REFER = "{\"status\":\"success\",\"ReferDetailList\":[{\"youtubelink\":\"" + VIDEO
            + "\",\"appurl\":\"https://apps.example/details?id=com.pelvedor\"}]}";

    HomePageActivity start() {
        // Member 7 rather than 1, so gameRatesShowServerRates can confirm the id the screen sends.
        loginAs("7");
        return Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    void click(HomePageActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    void waitForVideoLink(HomePageActivity activity) {
        waitFor(() -> activity.findViewById(R.id.youtube_link) != null
                && VIDEO.equals(((TextView) activity.findViewById(R.id.youtube_link)).getText().toString()));
    }

    @Test
    public void howToPlayShowsVideoLinkAndOpensIt() {
        replies.put("getReferDetails", REFER);
        HomePageActivity activity = start();
        click(activity, R.id.nav_how_to_play);
        waitForVideoLink(activity);
        activity.findViewById(R.id.youtube_link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(VIDEO, intent.getDataString());
    }

    @Test
    public void inviteSharesShortLinkMadeFromAppUrl() {
        replies.put("getReferDetails", REFER);
        HomePageActivity activity = start();
        click(activity, R.id.nav_invite_earn);
        Intent[] shared = new Intent[1];
        // The share starts only after the reply arrives, not on the tap, so the test polls; the
        // array keeps the intent that getNextStartedActivity hands over only once.
        waitFor(() -> (shared[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        assertEquals("text/plain", shared[0].getType());
        String link = shared[0].getStringExtra(Intent.EXTRA_TEXT);
        // Only the link's shape is checked: the app URL's host plus one path segment of word
        // characters or dashes, since the short code itself varies.
        assertTrue(link, link.matches("https://apps\\.example/[\\w-]+"));
    }

    @Test
    public void rateOpensAppUrl() {
        replies.put("getAdminDetails", "{\"status\":\"success\",\"admin Details\":[{\"app_url\":\"https://apps.example/rate\"}]}");
        HomePageActivity activity = start();
        // Rate App reads the static HomePageActivity.appUrl, which is filled from getAdminDetails,
        // so the test waits until it is set before tapping.
        waitFor(() -> "https://apps.example/rate".equals(HomePageActivity.appUrl));
        click(activity, R.id.nav_rate_app);
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("https://apps.example/rate", opened[0].getDataString());
    }

    @Test
    public void noAppToOpenLink() {
        // With checkActivities on, starting an intent that no known activity handles throws, as on
        // a device with nothing to open the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        replies.put("getReferDetails", REFER);
        HomePageActivity activity = start();
        // How to Play ignores the tap.
        click(activity, R.id.nav_how_to_play);
        waitForVideoLink(activity);
        activity.findViewById(R.id.youtube_link).performClick();
        // Nothing is recorded as started, because How to Play swallows the failed start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Rate App says so.
        click(activity, R.id.nav_rate_app);
        // Rate App catches the same failure and shows a toast; the text is matched exactly,
        // spelling included.
        waitFor(() -> ShadowToast.showedToast("You did'n have any app can open this link"));
    }

    @Test
    public void gameRatesShowServerRates() {
        replies.put("getGameRateList", "{\"status\":\"success\",\"gameRateList\":[{\"gameName\":\"Single Digit\",\"gameAmount\":\"95\"},"
                + "{\"gameName\":\"Jodi\",\"gameAmount\":\"950\"}]}");
        HomePageActivity activity = start();
        click(activity, R.id.nav_game_rates);
        waitFor(() -> activity.findViewById(R.id.gameRateRecycler) != null
                && ((RecyclerView) activity.findViewById(R.id.gameRateRecycler)).getChildCount() == 2);
        View row = ((RecyclerView) activity.findViewById(R.id.gameRateRecycler)).getChildAt(1);
        assertEquals("Jodi", ((TextView) row.findViewById(R.id.game_rate_name)).getText().toString());
        // The second row is checked, so a value from the first row cannot pass by accident; the
        // server's amount follows a fixed 10 and a dash.
        assertEquals("10 - 950", ((TextView) row.findViewById(R.id.game_rate_amount)).getText().toString());
        assertEquals("member_id=7", bodyOf("getGameRateList"));
    }
}
