/*
 * A game option as Gson reads it from the server: choice id, display name and icon path, all
 * strings. The @SerializedName keys, not the field names, must match the JSON.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class GameListModel {
    @SerializedName("game_choice_id")
    String game_choice_id;
    @SerializedName("game_name")
    String game_name;
    @SerializedName("game_icon")
    String game_icon;

    public String getGame_choice_id() {
        return game_choice_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }
}
