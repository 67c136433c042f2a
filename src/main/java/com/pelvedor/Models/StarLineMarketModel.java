/*
 * One star line slot: its time, result and status, all strings. The time labels the row, titles
 * the game dialog and is passed to the bet screen.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class StarLineMarketModel {
    @SerializedName("star_line_time")
    String star_line_time;
    @SerializedName("star_line_result")
    String star_line_result;
    @SerializedName("star_line_status")
    String star_line_status;

    public String getStar_line_time() {
        return star_line_time;
    }

    public String getStar_line_result() {
        return star_line_result;
    }

    public String getStar_line_status() {
        return star_line_status;
    }
}
