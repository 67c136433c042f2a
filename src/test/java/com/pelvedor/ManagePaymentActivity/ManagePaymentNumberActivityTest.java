/*
 * Checks that the three payment-number screens opened from the drawer's Manage Payment list each
 * show the number saved for their kind, refuse an empty number, and send a new number to
 * updateBankDetails. A single table drives one loop. Each row gives the list entry to click, the
 * activity class it must start, the expected saved-number text, the display name used in messages,
 * and the type value sent to the server.
 */
package com.pelvedor.ManagePaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.Activity.HomePageActivity;
import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The Paytm, Google Pay and PhonePe numbers, each opened from the drawer's Manage Payment list.
 */
public class ManagePaymentNumberActivityTest extends AppTest {

    @Test
    public void eachNumberIsShownAndSavedUnderItsKind() {
        loginAs("1");
        // The reply has saved numbers for two kinds and an empty string for the third, so both the
        // saved text and the nothing-saved text are checked.
        replies.put("getPaymentDetaislList", "{\"status\":\"success\",\"member_payment_details\":[{\"paytm_no\":\"9876543210\","
                + "\"google_pay_no\":\"\",\"phone_pay_no\":\"9000000002\"}]}");
        replies.put("updateBankDetails", "{\"status\":\"success\"}");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_manage_payment, 0);
        // The list entries exist only once the Manage Payment screen is showing, so the test waits
        // for the first one.
        waitFor(() -> home.findViewById(R.id.txtManagePaytm) != null);
        Object[][] screens = {
                {R.id.txtManagePaytm, ManagePaytmActivity.class, "Saved Paytm number: 9876543210", "Paytm", "paytm"},
                {R.id.txtManageGooglePay, ManageGooglePayActivity.class, "No Google Pay number saved", "Google Pay", "googlepay"},
                {R.id.txtManagePhonePe, ManagePhonePayActivity.class, "Saved PhonePe number: 9000000002", "PhonePe", "phonepe"}};
        for (Object[] screen : screens) {
            home.findViewById((int) screen[0]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) screen[1]).getName(), started.getComponent().getClassName());
            // The started intent is passed back into buildActivity so the activity receives
            // whatever extras the home screen set; the unchecked cast relies on every class in the
            // table extending ManagePaymentNumberActivity.
            ManagePaymentNumberActivity activity = Robolectric.buildActivity((Class<? extends ManagePaymentNumberActivity>) screen[1], started).setup().get();
            TextView saved = activity.findViewById(R.id.txtSavedNumber);
            waitFor(() -> screen[2].equals(saved.getText().toString()));
            EditText number = activity.findViewById(R.id.edtPaymentNumber);
            // Clearing the field makes the save fail its empty check, whose error message names
            // the kind.
            number.setText("");
            activity.findViewById(R.id.btnSavePaymentNumber).performClick();
            assertEquals("Please enter " + screen[3] + " number", number.getError().toString());
            number.setText("9111111111");
            activity.findViewById(R.id.btnSavePaymentNumber).performClick();
            waitFor(() -> (screen[3] + " Number Updated Successfully").equals(ShadowToast.getTextOfLatestToast()));
            // The bank fields go out empty and the number travels as name, so the same endpoint
            // serves both bank saves and payment-number saves, told apart by type.
            assertEquals("member_id=1&type=" + screen[4] + "&name=9111111111&account_no=&ifsc_code=&bank_name=&branch_name=",
                    bodyOf("updateBankDetails"));
            // Once the success toast has appeared, the saved text shows the number just sent.
            assertEquals("Saved " + screen[3] + " number: 9111111111", saved.getText().toString());
        }
    }
}
