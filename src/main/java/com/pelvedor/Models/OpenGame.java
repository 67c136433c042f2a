/*
 * One bet entry, a number and its amount, both strings. With no getters, only Gson reads its
 * fields.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class OpenGame {
    @SerializedName("number")
    String number;
    @SerializedName("amount")
    String amount;

    public OpenGame(String number, String amount) {
        this.number = number;
        this.amount = amount;
    }
}
