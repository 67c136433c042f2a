/*
 * Follows a manual deposit from the Add Funds drawer screen to the upload. openFromAddFunds serves
 * admin limits, a transaction id and a UPI list, enters 500, taps the manual option and builds
 * ManualPaymentActivity from the intent that tap starts. pickReceipt writes a small file and
 * returns it as a picker result, and submit types a UTR and taps submit. One test checks the
 * multipart upload and the return home; the other checks each refusal before any upload.
 */
package com.pelvedor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.pelvedor.AppTest;
import com.pelvedor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * A deposit paid outside the app: the manual option on Add Funds, then the receipt and UTR.
 */
public class ManualPaymentActivityTest extends AppTest {

    /**
     * Taps the manual option on Add Funds and opens the screen it asks for.
     */
    ManualPaymentActivity openFromAddFunds() {
        loginAs("1");
        // Admin details give the deposit limits and an otherupi_id. In the UPI list, the entry
        // with status 1 is the one the screen shows.
        replies.put("getAdminDetails", "{\"status\":\"success\",\"admin Details\":[{\"min_deposit_rate\":\"100\",\"max_deposite_rate\":\"50000\",\"otherupi_id\":\"old@upi\"}]}");
        replies.put("getTransectionId", "{\"status\":\"success\",\"transection_id\":\"TXN88\"}");
        replies.put("getUpiDetails", "{\"status\":true,\"data\":[{\"status\":\"0\",\"upi_id\":\"off@upi\"},{\"status\":\"1\",\"upi_id\":\"pay@upi\",\"upi_image\":\"\"}]}");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_add_funds, 0);
        // The minimum amount text fills only after the admin reply arrives, so non-empty text
        // marks the screen as ready.
        waitFor(() -> home.findViewById(R.id.txt_minamount) != null
                && ((TextView) home.findViewById(R.id.txt_minamount)).getText().length() > 0);
        ((EditText) home.findViewById(R.id.wallet_amount_add)).setText("500");
        home.findViewById(R.id.layoutManualPayment).performClick();
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The typed amount and the served transaction id both travel to the next screen as extras.
        assertEquals("500", started[0].getStringExtra("amount"));
        assertEquals("TXN88", started[0].getStringExtra("transaction_id"));
        ManualPaymentActivity activity = Robolectric.buildActivity(ManualPaymentActivity.class, started[0]).setup().get();
        // pay@upi is the entry with status 1, chosen over the earlier off@upi, which has status 0.
        waitFor(() -> "pay@upi".equals(((TextView) activity.findViewById(R.id.txt_upi_id)).getText().toString()));
        return activity;
    }

    void pickReceipt(ManualPaymentActivity activity) throws Exception {
        // Writes four bytes to a cache file, which the picker result then points at.
        File receipt = new File(activity.getCacheDir(), "picked.png");
        Files.write(receipt.toPath(), new byte[]{1, 2, 3, 4});
        activity.findViewById(R.id.layout_choose_file).performClick();
        // The chooser is started for a result, and the test answers it with RESULT_OK and a file
        // Uri.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
    }

    void submit(ManualPaymentActivity activity, String utr) {
        ((EditText) activity.findViewById(R.id.edt_utr_number)).setText(utr);
        activity.findViewById(R.id.btn_submit_payment).performClick();
    }

    @Test
    public void receiptAndUtrAreUploadedThenHomeOpens() throws Exception {
        replies.put("addMoneyManual", "{\"status\":\"success\"}");
        ManualPaymentActivity activity = openFromAddFunds();
        // The title embeds the amount extra after a rupee sign.
        assertEquals("Or Send ₹500 Manually", ((TextView) activity.findViewById(R.id.txt_manual_title)).getText().toString());
        pickReceipt(activity);
        // The name shown is receipt.png, not the picked file's name.
        assertEquals("receipt.png", ((TextView) activity.findViewById(R.id.txt_file_name)).getText().toString());
        submit(activity, "402511223344");
        waitFor(activity::isFinishing);
        assertEquals("Manual Payment Request Submitted Successfully!", ShadowToast.getTextOfLatestToast());
        String body = bodyOf("addMoneyManual");
        // Lists each piece the multipart body must contain, field names and values alike, plus a
        // receipt file name starting with receipt_; a failing assertion names the missing piece.
        for (String part : new String[]{"name=\"member_id\"", "1", "name=\"amount\"", "500", "TXN88", "Manual", "402511223344",
                "name=\"receipt_image\"; filename=\"receipt_"}) {
            assertTrue(part, body.contains(part));
        }
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK combined with CLEAR_TOP, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void receiptAndTwelveDigitUtrAreRequired() throws Exception {
        ManualPaymentActivity activity = openFromAddFunds();
        EditText utr = activity.findViewById(R.id.edt_utr_number);
        // The checks run in order: a missing receipt gives a toast even when the UTR is valid.
        submit(activity, "402511223344");
        assertEquals("Please upload payment receipt", ShadowToast.getTextOfLatestToast());
        pickReceipt(activity);
        // With the receipt chosen, an empty UTR is refused with a field error.
        submit(activity, "");
        assertEquals("Please enter UTR number", utr.getError().toString());
        // Eleven digits fail the 12-digit rule.
        submit(activity, "40251122334");
        assertEquals("Please enter valid 12-digit UTR number", utr.getError().toString());
        // bodyOf gives null, so no submission reached the server.
        assertNull(bodyOf("addMoneyManual"));
    }
}
