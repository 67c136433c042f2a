/*
 * Room calls these through AppDatabase's TypeConverters to store each cached list as one JSON
 * string column and rebuild it on read, picking the pair whose types match the entity field.
 */
package com.pelvedor.RoomDatabase;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvedor.Models.MarketListModel;
import com.pelvedor.Models.ProfileDetailsModal;

import java.util.List;

/**
 * Keeps the cached lists as JSON text.
 */
public class ListConverter {

    @TypeConverter
    public static String fromProfiles(List<ProfileDetailsModal> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<ProfileDetailsModal> toProfiles(String json) {
        // The TypeToken carries the element type, so Gson builds ProfileDetailsModal objects
        // rather than generic maps; a null column gives a null list.
        return new Gson().fromJson(json, new TypeToken<List<ProfileDetailsModal>>() {}.getType());
    }

    @TypeConverter
    public static String fromMarkets(List<MarketListModel> list) {
        return new Gson().toJson(list);
    }

    @TypeConverter
    public static List<MarketListModel> toMarkets(String json) {
        // Same as toProfiles, for MarketListModel elements.
        return new Gson().fromJson(json, new TypeToken<List<MarketListModel>>() {}.getType());
    }
}
