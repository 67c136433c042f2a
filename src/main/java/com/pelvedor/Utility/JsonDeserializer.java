/*
 * Turns a Gson JsonObject into JSON text, building a new Gson for each call.
 */
package com.pelvedor.Utility;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class JsonDeserializer {

    public static String serializeJson(JsonObject jsonObject) {
        return new Gson().toJson(jsonObject);
    }
}
