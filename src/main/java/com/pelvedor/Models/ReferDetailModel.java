/*
 * The refer screen's two links from getReferDetails, kept as the raw strings the server sends.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class ReferDetailModel {
    @SerializedName("youtubelink")
    String youtubelink;
    @SerializedName("appurl")
    String appurl;

    public String getYoutubelink() {
        return youtubelink;
    }

    public String getAppurl() {
        return appurl;
    }
}
