/*
 * One chat entry from the server's thread. Gson fills all four fields as strings, so the type code
 * is matched as text and the timestamp is not parsed here.
 */
package com.pelvedor.Models;

import com.google.gson.annotations.SerializedName;

public class Message {
    /**
     * "1" sent text, "2" sent image, "3" received text, "4" received image.
     */
    @SerializedName("type")
    String type;
    @SerializedName("content")
    String content;
    @SerializedName("username")
    String username;
    @SerializedName("timestamp")
    String timestamp;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUsername() {
        return username;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
