/*
 * The builder stores the payee, description and app fields, but nothing reads them and no UPI app
 * is started. The library, by contrast, passes them to the chosen app.
 */
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/**
 * Stand-in for the EasyUpiPayment library (dev.shreyaspatil.easyupipayment), which no registry
 * serves. It keeps the builder AddFundsFragment calls, but no UPI app runs here, so
 * startPayment() answers unpaid: the listener gets FAILURE. Only a test that sets {@link #outcome}
 * may make it answer otherwise.
 */
public class EasyUpiPayment {
    /**
     * What the next payments answer. FAILURE unless a test sets it.
     */
    public static TransactionStatus outcome = TransactionStatus.FAILURE;

    private final String transactionId, transactionRefId, amount;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder builder) {
        transactionId = builder.transactionId;
        transactionRefId = builder.transactionRefId;
        amount = builder.amount;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the outcome to the listener on the main thread, as the library does when the UPI app
     * returns.
     */
    public void startPayment() {
        TransactionDetails details = new TransactionDetails(transactionId, transactionRefId, amount, outcome);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onTransactionCompleted(details);
            }
        });
    }

    public static class Builder {
        private final Activity activity;
        private PaymentApp paymentApp = PaymentApp.ALL;
        private String payeeVpa, payeeName, payeeMerchantCode, transactionId, transactionRefId, description, amount;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder with(PaymentApp paymentApp) {
            this.paymentApp = paymentApp;
            return this;
        }

        public Builder setPayeeVpa(String payeeVpa) {
            this.payeeVpa = payeeVpa;
            return this;
        }

        public Builder setPayeeName(String payeeName) {
            this.payeeName = payeeName;
            return this;
        }

        public Builder setPayeeMerchantCode(String payeeMerchantCode) {
            this.payeeMerchantCode = payeeMerchantCode;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            this.transactionRefId = transactionRefId;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Checks no field, unlike the library, whose build() throws when the payee VPA,
         * transaction id or amount is missing or malformed.
         */
        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
