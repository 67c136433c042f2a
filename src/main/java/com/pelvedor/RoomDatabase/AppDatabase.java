/*
 * Room database behind the profile and market caches; each of its two tables keeps its list in one
 * column, turned to and from JSON by ListConverter.
 */
package com.pelvedor.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {ProfileDetailListTable.class, MarketDetailsListTable.class}, version = 1, exportSchema = false)
@TypeConverters(ListConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract ListTableDao listTableDao();

    // Synchronized so two threads can't each build an instance; a closed instance is rebuilt, and
    // the application context keeps no activity alive.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null || !instance.isOpen()) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
        }
        return instance;
    }
}
