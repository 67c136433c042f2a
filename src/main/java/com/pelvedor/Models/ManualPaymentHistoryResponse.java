/*
 * Body of getManualPaymentHistory: a boolean success flag and the entries under data. Gson leaves
 * data null when that key is absent.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManualPaymentHistoryResponse {
    @SerializedName("success")
    boolean success;
    @SerializedName("data")
    List<ManualPaymentHistoryModel> data;

    public boolean isSuccess() {
        return success;
    }

    public List<ManualPaymentHistoryModel> getData() {
        return data;
    }
}
