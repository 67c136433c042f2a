/*
 * Checks paging in the notification list. The first request asks for last_id=0, the server's
 * LastId becomes the next request's last_id, and a placeholder row at the end of the list triggers
 * the next page. Each test installs its own dispatcher, which records requests and picks the reply
 * by whether the form body ends with last_id=0. HTTP 500 replies show the empty layout when the
 * first page fails, and a repeat request when a later page fails.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class NotificationActivityTest extends AppTest {

    /**
     * Builds one notification. The content goes in the field cotent, spelled as the reply uses it.
     * The id is also the last digit of created_time, so ids must be single digits.
     */
    static String note(String id) {
        return "{\"notificationid\":\"" + id + "\",\"title\":\"Result " + id + "\",\"cotent\":\"Details " + id + "\",\"created_time\":\"2024-03-0" + id + "\"}";
    }

    @Test
    public void firstPageThenTheNextWhenItsEndShows() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // The body is cloned before reading, so bodyOf can still read it later.
                boolean first = request.getBody().clone().readUtf8().endsWith("last_id=0");
                return new MockResponse().setBody(first
                        ? "{\"status\":\"success\",\"Notificationlist\":[" + note("3") + "," + note("2") + "],\"LastId\":\"2\",\"TotalRemainingrows\":\"1\"}"
                        : "{\"status\":\"success\",\"Notificationlist\":[" + note("1") + "],\"LastId\":\"1\",\"TotalRemainingrows\":\"0\"}");
            }
        });
        loginAs("7");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_notification);
        // rows appear 2.5 s after each reply; the placeholder row at the end asks for the next page
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return list.getAdapter().getItemCount() == 3 && requests.size() == 2;
        });
        // The second request passes page one's LastId, which is 2.
        assertEquals("member_id=7&last_id=2", bodyOf("getNotificationList"));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The third child must hold a real title view, not the placeholder row.
            return list.getChildCount() == 3 && list.getAdapter().getItemCount() == 3
                    && list.getChildAt(2).findViewById(R.id.notification_title) != null;
        });
        assertEquals("Result 1", ((TextView) list.getChildAt(2).findViewById(R.id.notification_title)).getText().toString());
        // Rows keep the server's order, so id 3 comes first.
        assertEquals("Details 3", ((TextView) list.getChildAt(0).findViewById(R.id.notification_content)).getText().toString());
        assertEquals("2024-03-02", ((TextView) list.getChildAt(1).findViewById(R.id.notification_time)).getText().toString());
    }

    /** An HTTP error on the first page shows the empty layout; on a later page, the next scroll asks again. */
    @Test
    public void httpErrorsShowTheEmptyLayoutOrAreAskedForAgain() {
        // A one-slot array lets the dispatcher see the page that is set later in the test.
        String[] firstPage = {null};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                boolean first = request.getBody().clone().readUtf8().endsWith("last_id=0");
                // Until firstPage is set, and for every later page, the reply is HTTP 500.
                return first && firstPage[0] != null ? new MockResponse().setBody(firstPage[0]) : new MockResponse().setResponseCode(500);
            }
        });
        loginAs("7");
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.layout_default).getVisibility() == View.VISIBLE);
        // After the failed first page, the latest dialog is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Builds nine rows, ids 9 down to 2, with one more row remaining on the server.
        StringBuilder rows = new StringBuilder(note("9"));
        for (int i = 8; i > 1; i--) {
            rows.append(",").append(note(String.valueOf(i)));
        }
        firstPage[0] = "{\"status\":\"success\",\"Notificationlist\":[" + rows + "],\"LastId\":\"2\",\"TotalRemainingrows\":\"1\"}";
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_notification);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return list.getAdapter().getItemCount() == 9;
        });
        // Scrolling to the end asks for page two as request 3, which fails with 500.
        list.scrollBy(0, 10000);
        waitFor(() -> requests.size() == 3);
        waitFor(() -> {
            // Small scrolls up and down fire the scroll listener again until it repeats the
            // request as request 4.
            list.scrollBy(0, -100);
            list.scrollBy(0, 100);
            return requests.size() == 4;
        });
        // The retry sends last_id=2 again, so the failed page is not skipped.
        assertEquals("member_id=7&last_id=2", bodyOf("getNotificationList"));
    }
}
