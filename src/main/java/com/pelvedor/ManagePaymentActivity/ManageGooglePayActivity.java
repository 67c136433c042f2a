/*
 * The screen for the Google Pay number, which the server files under type "googlepay" and which is
 * read back through getGooglePayNum.
 */
package com.pelvedor.ManagePaymentActivity;

import com.pelvedor.Models.PaymentDetailsModel;

/**
 * The member's Google Pay number.
 */
public class ManageGooglePayActivity extends ManagePaymentNumberActivity {
    public ManageGooglePayActivity() {
        super("Google Pay", "googlepay");
    }

    @Override
    String savedNumber(PaymentDetailsModel details) {
        return details.getGooglePayNum();
    }
}
