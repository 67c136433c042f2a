/*
 * Body of getUpiDetails: a boolean status for the whole call and a list of UPI entries, each with
 * its own status, id and image path.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpiDetailsResponse {
    @SerializedName("status")
    boolean status;
    @SerializedName("data")
    List<UpiItem> data;

    public boolean isStatus() {
        return status;
    }

    public List<UpiItem> getData() {
        return data;
    }

    public static class UpiItem {
        /**
         * Each item's "status" key is a string, separate from the response's boolean one, and the
         * annotation lets this field carry a different name.
         */
        @SerializedName("status")
        String itemStatus;
        @SerializedName("upi_id")
        String upiId;
        @SerializedName("upi_image")
        String upiImage;

        public String getItemStatus() {
            return itemStatus;
        }

        public String getUpiId() {
            return upiId;
        }

        public String getUpiImage() {
            return upiImage;
        }
    }
}
