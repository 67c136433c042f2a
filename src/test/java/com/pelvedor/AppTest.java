/*
 * Gives every test a local HTTP server for the app. startServer points AppConfig.BASE_URL at a
 * fresh MockWebServer before each test, whose dispatcher logs each request into requests and
 * answers it from replies by path; stopServer shuts the server and clears the database singleton
 * afterwards. Tests fill replies before a screen makes its calls. They then use waitFor to run the
 * main looper until the app has reacted, and bodyOf to read what was posted.
 */
package com.pelvedor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelvedor.Connection.AppConfig;
import com.pelvedor.RoomDatabase.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Base of the app's tests: a MockWebServer that answers each path with the JSON a test puts in
 * replies, and records the requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MockWebServer server;
    /**
     * Keyed by path without the leading slash or query, such as "sangamBat". It is read on the
     * server's thread, so a concurrent map lets a test change a reply in the middle of a test.
     */
    protected final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * The server thread appends to this list while tests read it, and copy-on-write lets bodyOf
     * walk it by index without locking.
     */
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // For example, "/getChatMessages?x=1" becomes "getChatMessages": the slash is
                // dropped and the path is cut at the first "?".
                String path = request.getPath().substring(1).split("\\?")[0];
                // A path with no reply gets a body whose status is failure, so a call the test did
                // not set up reads as a server refusal rather than an error.
                return new MockResponse().setBody(replies.getOrDefault(path, "{\"status\":\"failure\"}"));
            }
        });
        server.start();
        // This must be set before a test builds its activity so that the app's calls reach this
        // server.
        AppConfig.BASE_URL = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // A new database for the next test's application. Closing this one here can deadlock
        // with a query Room still runs in the background, so it is only dropped.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected void loginAs(String memberId) {
        context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit()
                .putString("CustomerId", memberId).putString("CustomerStatus", "Active").commit();
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs work posted to the main thread, such as callbacks of finished requests,
            // and the sleep below gives the network threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The form body of the last request to path, or null.
     */
    protected String bodyOf(String path) {
        // The walk starts from the newest request, so the last request to the path wins, for
        // example the second submit of a retried bet.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).getPath().equals("/" + path)) {
                // Reading a clone leaves the recorded buffer unread, so the same body can be read
                // again by a later call.
                return requests.get(i).getBody().clone().readUtf8();
            }
        }
        return null;
    }
}
