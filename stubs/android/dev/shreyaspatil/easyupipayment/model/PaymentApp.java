package dev.shreyaspatil.easyupipayment.model;

/**
 * Stand-in for the EasyUpiPayment library's PaymentApp (the library is served by no registry):
 * the UPI app a payment is meant for.
 */
public enum PaymentApp {
    ALL, GOOGLE_PAY, PHONE_PE, PAYTM
}
