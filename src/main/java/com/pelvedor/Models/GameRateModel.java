/*
 * Pairs a game name with its rate amount, both decoded by Gson as strings from "gameName" and
 * "gameAmount".
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class GameRateModel {
    @SerializedName("gameName")
    String gameName;
    @SerializedName("gameAmount")
    String gameAmount;

    public String getGameName() {
        return gameName;
    }

    public String getGameAmount() {
        return gameAmount;
    }
}
