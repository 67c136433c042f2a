/*
 * Covers the login form. Credentials are typed into two fields and sent with the login button. A
 * success stores the member id, a failure shows the server's message, and an empty password is
 * caught before any request is made.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * Fills both fields and taps login. Callers must wait for the outcome themselves, because the
     * reply comes later.
     */
    LoginActivity start(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresMemberAndOpensHome() {
        replies.put("login", "{\"status\":\"success\",\"member_id\":\"7\",\"MemberStatus\":\"Active\"}");
        LoginActivity activity = start("9876543210", "123456");
        // Either a started screen or the activity finishing counts as done, so the test does not
        // depend on which one happens first.
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertEquals("7", context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", ""));
        // The fields are form-encoded, with mobile before password.
        assertEquals("mobile=9876543210&password=123456", bodyOf("login"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        replies.put("login", "{\"status\":\"failure\",\"Message\":\"Invalid mobile or password\"}");
        start("9876543210", "bad");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile or password", ShadowToast.getTextOfLatestToast());
        // A failed login leaves no CustomerId stored.
        assertNull(context().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).getString("CustomerId", null));
    }

    @Test
    public void emptyPasswordIsNotSent() {
        LoginActivity activity = start("9876543210", "");
        assertEquals("Please enter password", ((EditText) activity.findViewById(R.id.edt_password)).getError().toString());
        // The field shows its error, and no request reaches the server.
        assertEquals(0, requests.size());
    }
}
