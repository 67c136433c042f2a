/*
 * Gives screens the cached profile and market lists from the single AppDatabase instance. Reads
 * hand back Room's LiveData directly, which Room fills off the main thread; writes go to one
 * shared background thread.
 */
package com.pelvedor.RoomDatabase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The screens' access to the cached profile and market list. Inserts run off the main thread.
 */
public class RoomViewModel extends AndroidViewModel {
    /**
     * Static and single-threaded: all instances share it and inserts run one at a time in the
     * order submitted, so the last insert queued is what the table ends up holding.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final ListTableDao dao;

    public RoomViewModel(@NonNull Application application) {
        super(application);
        // AppDatabase.getInstance builds the database on first use and reuses it afterwards.
        dao = AppDatabase.getInstance(application).listTableDao();
    }

    public void InsertProfileDetailList(ProfileDetailListTable table) {
        writer.execute(() -> dao.insertProfileDetailList(table));
    }

    public LiveData<List<ProfileDetailListTable>> getprofiledetailslist() {
        return dao.getProfileDetailList();
    }

    public void InsertMarketDetailListTable(MarketDetailsListTable table) {
        writer.execute(() -> dao.insertMarketDetailList(table));
    }

    public LiveData<List<MarketDetailsListTable>> getmAllMarketList() {
        return dao.getMarketDetailList();
    }
}
