/*
 * Read-only Gson model for one manual payment record. Every field is a private String filled by
 * key, so amounts, status codes and timestamps reach callers as text and are null when their key
 * is missing.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class ManualPaymentHistoryModel {
    @SerializedName("id")
    private String id;

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("utr_number")
    private String utrNumber;

    @SerializedName("receipt_image")
    private String receiptImage;

    /**
     * status and status_text arrive as separate keys. A code and its display text can therefore be
     * read independently, and either may be null without the other.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("status_text")
    private String statusText;

    @SerializedName("created_at")
    private String createdAt;

    // =====================
    // Getters
    // =====================

    public String getId() { return id; }

    public String getMemberId() { return memberId; }

    public String getAmount() { return amount; }

    public String getTransactionId() { return transactionId; }

    public String getPaymentType() { return paymentType; }

    public String getUtrNumber() { return utrNumber; }

    public String getReceiptImage() { return receiptImage; }

    public String getStatus() { return status; }

    public String getStatusText() { return statusText; }

    public String getCreatedAt() { return createdAt; }
}
