/*
 * The screen for the Paytm number, which is saved under type "paytm" and read back through
 * getPaytmNum.
 */
package com.pelvedor.ManagePaymentActivity;

import com.pelvedor.Models.PaymentDetailsModel;

/**
 * The member's Paytm number.
 */
public class ManagePaytmActivity extends ManagePaymentNumberActivity {
    public ManagePaytmActivity() {
        super("Paytm", "paytm");
    }

    @Override
    String savedNumber(PaymentDetailsModel details) {
        return details.getPaytmNum();
    }
}
