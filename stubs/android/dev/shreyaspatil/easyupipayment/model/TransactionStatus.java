package dev.shreyaspatil.easyupipayment.model;

/**
 * Stand-in for the EasyUpiPayment library's TransactionStatus (the library is served by no
 * registry): how a UPI payment ended.
 */
public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
