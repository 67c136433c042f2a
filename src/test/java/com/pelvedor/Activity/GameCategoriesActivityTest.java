/*
 * Exercises the market screen that lists game categories under tabs fetched from the server. open
 * builds the start intent with a market's status, id and name. The happy path waits for four tabs,
 * then for the first tab's game list. It taps a game and follows the started intent into
 * ReplaceActivity to see which bet fragment it hosts. A refused tab list must end in a toast.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvedor.BettingFramgnet.SinglePanaFragment;
import com.pelvedor.GamesTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameCategoriesActivityTest extends GamesTest {
    /**
     * Four tabs whose market_game_id values are 1, 2, 12 and 3; the first tab's id, 1, is the one
     * later posted as game_id.
     */
    public static final String TABS = "{\"status\":\"success\",\"tab_game_list\":[{\"market_game_id\":\"1\",\"tab_game_name\":\"Games\"},"
            + "{\"market_game_id\":\"2\",\"tab_game_name\":\"Open\"},{\"market_game_id\":\"12\",\"tab_game_name\":\"Close\"},"
            + "{\"market_game_id\":\"3\",\"tab_game_name\":\"Jantari\"}]}";

    /** The market row's start of the screen. */
    public static ActivityController<GameCategoriesActivity> open(String marketStatus) {
        // Extras are matched by key name. The marketName extra is also what the toolbar title
        // shows.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GameCategoriesActivity.class)
                .putExtra("marketStatus", marketStatus).putExtra("marketId", "1").putExtra("marketName", "Kalyan Morning");
        // setup drives the activity through create, start and resume, so the tab request is
        // already on its way when the controller returns.
        return Robolectric.buildActivity(GameCategoriesActivity.class, intent).setup();
    }

    @Test
    public void serverTabsShowAndAGameTapOpensItsBetScreen() {
        member("500", "Active");
        replies.put("getTabGameList", TABS);
        replies.put("getGameList", "{\"status\":\"success\",\"gameList\":[{\"game_choice_id\":\"1\",\"game_name\":\"Single Digit\","
                + "\"game_icon\":\"images/game1.png\"},{\"game_choice_id\":\"3\",\"game_name\":\"Single Pana\",\"game_icon\":\"images/game3.png\"}]}");
        GameCategoriesActivity activity = open("active").get();
        TabLayout tabs = activity.findViewById(R.id.gameTabLayout);
        waitFor(() -> tabs.getTabCount() == 4);
        // The market name is posted after market_id, with its space encoded as %20.
        assertEquals("market_id=1&market_name=Kalyan%20Morning", bodyOf("getTabGameList"));
        assertEquals("Kalyan Morning", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
        String titles = "";
        for (int i = 0; i < 4; i++) {
            titles += tabs.getTabAt(i).getText() + ",";
        }
        assertEquals("Games,Open,Close,Jantari,", titles);

        RecyclerView games = activity.findViewById(R.id.gameCategoriesRecycler);
        waitFor(() -> games.getChildCount() == 2);
        // The game list is requested for the first tab's id, 1.
        assertEquals("market_id=1&game_id=1", bodyOf("getGameList"));
        // Single Pana has game_choice_id 3, so the started intent must carry 3 and the status
        // market.
        rowShowing(games, "Single Pana").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplaceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("gameChoiceId"));
        assertEquals("market", next.getStringExtra("status"));

        // Starting ReplaceActivity from that same intent shows that choice id 3 selects
        // SinglePanaFragment. It also shows that the tapped game's icon path is kept in the static
        // gameicon.
        ReplaceActivity bet = Robolectric.buildActivity(ReplaceActivity.class, next).setup().get();
        assertTrue(bet.getSupportFragmentManager().findFragmentById(R.id.replaceContainer) instanceof SinglePanaFragment);
        assertEquals("images/game3.png", ReplaceActivity.gameicon);
    }

    @Test
    public void refusedTabListSaysSo() {
        // A failure status is shown as the fixed text Fetch Error, whatever its Message says.
        replies.put("getTabGameList", "{\"status\":\"failure\",\"Message\":\"Unknown market\"}");
        open("active");
        waitForToast("Fetch Error");
    }
}
