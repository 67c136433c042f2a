/*
 * Number entry with a boxed tick flag. Gson skips this constructor when decoding, because the
 * class has no no-argument one.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class GameNumberModel {
    @SerializedName("number")
    String number;
    @SerializedName("isCheck")
    Boolean isCheck;


    public GameNumberModel(String number, Boolean isCheck){
        this.number =number;
        this.isCheck =isCheck;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Null when decoded without "isCheck", and unboxing it then throws NullPointerException.
     */
    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }
}
