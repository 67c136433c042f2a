/*
 * Tests the Transfer screen, which sends points to another member's mobile number through
 * moneyTransfer. openTransfer logs in as member 1 and opens the drawer item; transfer fills both
 * fields and taps the button. Input is checked in order: mobile present, mobile length, then
 * points present. Only input that passes every check reaches the server.
 */
package com.pelvedor.NavigationPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Points sent to another member from the drawer's Transfer screen.
 */
public class TransferMoneyFragmentTest extends AppTest {

    HomePageActivity openTransfer() {
        loginAs("1");
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_transfer, 0);
        waitFor(() -> activity.findViewById(R.id.transferPointsBtn) != null);
        return activity;
    }

    void transfer(HomePageActivity activity, String mobile, String points) {
        ((EditText) activity.findViewById(R.id.transferMobileEdt)).setText(mobile);
        ((EditText) activity.findViewById(R.id.transferPonitsEdt)).setText(points);
        activity.findViewById(R.id.transferPointsBtn).performClick();
    }

    @Test
    public void transferIsSentAndOkResetsForm() {
        replies.put("moneyTransfer", "{\"status\":\"success\",\"newbalance\":\"4800\"}");
        HomePageActivity activity = openTransfer();
        transfer(activity, "9123456780", "200");
        waitFor(() -> "Points Transfer Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The body carries the sender's id along with the typed mobile and points, in that order.
        assertEquals("member_id=1&mobile=9123456780&points=200", bodyOf("moneyTransfer"));
        // On success the form is hidden behind a success view whose OK button brings back an empty
        // form.
        assertEquals(View.GONE, activity.findViewById(R.id.transferMonyMainLayout).getVisibility());
        activity.findViewById(R.id.succesBtnTransfer).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.transferMonyMainLayout).getVisibility());
        assertEquals("", ((EditText) activity.findViewById(R.id.transferMobileEdt)).getText().toString());
    }

    @Test
    public void badInputIsNotSentAndServerRefusalIsShown() {
        // In this refusal the status field itself holds the message, and the screen toasts it as
        // is.
        replies.put("moneyTransfer", "{\"status\":\"No member with this mobile number\"}");
        HomePageActivity activity = openTransfer();
        transfer(activity, "", "200");
        assertEquals("Please enter mobile number", ((EditText) activity.findViewById(R.id.transferMobileEdt)).getError().toString());
        // Nine and eleven digits fail with the same toast; of these inputs, only ten digits is
        // accepted.
        transfer(activity, "912345678", "200");
        assertEquals("Enter valid phone number", ShadowToast.getTextOfLatestToast());
        transfer(activity, "91234567801", "200");
        assertEquals("Enter valid phone number", ShadowToast.getTextOfLatestToast());
        transfer(activity, "9123456780", "");
        assertEquals("Please enter coins", ((EditText) activity.findViewById(R.id.transferPonitsEdt)).getError().toString());
        // None of the four bad inputs produced a request.
        assertNull(bodyOf("moneyTransfer"));
        transfer(activity, "9000000000", "200");
        // Any status other than success is toasted, and the form stays visible for another try.
        waitFor(() -> "No member with this mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.transferMonyMainLayout).getVisibility());
    }
}
