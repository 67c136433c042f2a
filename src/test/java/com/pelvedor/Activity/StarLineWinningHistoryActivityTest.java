/*
 * Covers the star line screen. The tests reach it from the drawer, list times from
 * getStarLineMarket and choose a game for an open time. They also check the toast shown when the
 * list is refused or the server errors. Tapping a time opens a dialog of four games, and the
 * chosen game starts ReplaceActivity with the time and the game's choice id.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.GamesTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class StarLineWinningHistoryActivityTest extends GamesTest {

    @Test
    public void drawerItemOpensStarLine() {
        member("500", "Active");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The selection handler is called directly with the menu item, instead of going through
        // the menu.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_star_line));
        assertEquals(StarLineWinningHistoryActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTimeOffersTheStarLineGamesAndOpensTheChosenOne() {
        member("500", "Active");
        // Two times are served: 10:00 AM, closed with a result, and 12:00 PM, open.
        replies.put("getStarLineMarket", "{\"status\":\"success\",\"starLineMarketList\":[{\"star_line_time\":\"10:00 AM\","
                + "\"star_line_result\":\"128-1\",\"star_line_status\":\"closed\"},{\"star_line_time\":\"12:00 PM\","
                + "\"star_line_result\":\"***-*\",\"star_line_status\":\"open\"}]}");
        StarLineWinningHistoryActivity activity = Robolectric.buildActivity(StarLineWinningHistoryActivity.class).setup().get();
        RecyclerView times = activity.findViewById(R.id.starLineWinningHistory);
        waitFor(() -> times.getChildCount() == 2);
        // Only the open 12:00 PM row is tapped, and the tap opens the game dialog.
        rowShowing(times, "12:00 PM").performClick();
        // The dialog lists four games, with Single Pana at index 1.
        ListView games = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, games.getCount());
        assertEquals("Single Pana", games.getItemAtPosition(1));
        games.performItemClick(games, 1, 1);

        // The start is recorded on the application, and Android requires NEW_TASK when an activity
        // is started from outside an activity, so the flag is asserted.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplaceActivity.class.getName(), next.getComponent().getClassName());
        assertNotEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("starLineMarket", next.getStringExtra("status"));
        assertEquals("12:00 PM", next.getStringExtra("bettingTimeStarLine"));
        // Single Pana maps to choice id 3, the same id as in the market bet flow.
        assertEquals("3", next.getStringExtra("gameChoiceId"));
    }

    @Test
    public void refusedListSaysSo() {
        // A failure status shows the toast List Can't Fetch.
        replies.put("getStarLineMarket", "{\"status\":\"failure\"}");
        Robolectric.buildActivity(StarLineWinningHistoryActivity.class).setup();
        waitForToast("List Can't Fetch");
    }

    @Test
    public void serverErrorClosesTheDialogAndSaysSo() {
        // Every request is answered with HTTP 500.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        Robolectric.buildActivity(StarLineWinningHistoryActivity.class).setup();
        waitForToast("List Can't Fetch");
        // The error path dismisses the dialog it had shown and shows the same toast as a refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
