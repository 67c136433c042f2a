package dev.shreyaspatil.easyupipayment.model;

/**
 * Stand-in for the EasyUpiPayment library's TransactionDetails (the library is served by no
 * registry): what a payment reported back.
 */
public class TransactionDetails {
    private final String transactionId, transactionRefId, amount;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, String transactionRefId, String amount, TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
        this.transactionStatus = transactionStatus;
    }

    /**
     * Only the status has a getter here, while the library's class also exposes the ids and the
     * amount.
     */
    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    @Override
    public String toString() {
        return "TransactionDetails(transactionId=" + transactionId + ", transactionRefId=" + transactionRefId
                + ", amount=" + amount + ", transactionStatus=" + transactionStatus + ")";
    }
}
