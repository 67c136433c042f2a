/*
 * One chart entry holding three panel values and a date, all decoded as strings. DataResponse
 * groups these in nested lists under "MarketChartList", and the key "Date" is matched with its
 * capital letter.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class ChartDayListModel {
    @SerializedName("panelfirst")
    String panelfirst;
    @SerializedName("panelsecond")
    String panelsecond;
    @SerializedName("panelthird")
    String panelthird;
    @SerializedName("Date")
    String Date;

    public String getPanelfirst() {
        return panelfirst;
    }

    public String getPanelsecond() {
        return panelsecond;
    }

    public String getPanelthird() {
        return panelthird;
    }

    public String getDate() {
        return Date;
    }
}
