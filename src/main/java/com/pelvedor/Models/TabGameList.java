/*
 * One tab from getTabGameList: the market game id and the tab's name, both strings filled by Gson
 * from the annotated keys.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class TabGameList {
    @SerializedName("market_game_id")
    String market_game_id;
    @SerializedName("tab_game_name")
    String tab_game_name;

    public String getMarket_game_id() {
        return market_game_id;
    }

    public String getTab_game_name() {
        return tab_game_name;
    }
}
