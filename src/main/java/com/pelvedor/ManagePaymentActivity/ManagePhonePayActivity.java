/*
 * The screen for the PhonePe number, which is saved under type "phonepe" and read back through
 * getPhonePayNum.
 */
package com.pelvedor.ManagePaymentActivity;

import com.pelvedor.Models.PaymentDetailsModel;

/**
 * The member's PhonePe number.
 */
public class ManagePhonePayActivity extends ManagePaymentNumberActivity {
    public ManagePhonePayActivity() {
        super("PhonePe", "phonepe");
    }

    @Override
    String savedNumber(PaymentDetailsModel details) {
        return details.getPhonePayNum();
    }
}
