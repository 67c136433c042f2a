package dev.shreyaspatil.easyupipayment.listener;

import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

/**
 * Stand-in for the EasyUpiPayment library's PaymentStatusListener (the library is served by no
 * registry): told how a payment ended.
 */
public interface PaymentStatusListener {
    void onTransactionCompleted(TransactionDetails transactionDetails);

    void onTransactionCancelled();
}
