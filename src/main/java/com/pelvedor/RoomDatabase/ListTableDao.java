/*
 * Room generates the code behind this DAO. With REPLACE, an insert whose primary key already
 * exists overwrites that row, and both entities use id 1, so each insert swaps the whole cached
 * list. The queries return LiveData that Room re-emits after writes to the table.
 */
package com.pelvedor.RoomDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ListTableDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertProfileDetailList(ProfileDetailListTable table);

    @Query("SELECT * FROM ProfileDetailListTable")
    LiveData<List<ProfileDetailListTable>> getProfileDetailList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMarketDetailList(MarketDetailsListTable table);

    @Query("SELECT * FROM MarketDetailsListTable")
    LiveData<List<MarketDetailsListTable>> getMarketDetailList();
}
