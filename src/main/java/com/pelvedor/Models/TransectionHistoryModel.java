/*
 * One wallet transaction from the transaction history answer, filled by Gson and read only through
 * its getters. Amount, type, id and date all stay strings as the server sends them.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class TransectionHistoryModel {
    @SerializedName("title")
    String title;
    @SerializedName("transaction_amount")
    String transaction_amount;
    @SerializedName("transaction_type")
    String transaction_type;
    /**
     * The JSON key is bat_number, and the field and its getter keep that spelling.
     */
    @SerializedName("bat_number")
    String bat_number;
    @SerializedName("transaction_id")
    String transaction_id;
    @SerializedName("transaction_update_date")
    String transaction_update_date;

    public String getTitle() {
        return title;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public String getBat_number() {
        return bat_number;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getTransaction_update_date() {
        return transaction_update_date;
    }
}
