/*
 * One row of the market cache, its list column stored as JSON through ListConverter.
 */
package com.pelvedor.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pelvedor.Models.MarketListModel;

import java.util.List;

/**
 * The cached market list: one row, replaced by each insert.
 */
@Entity
public class MarketDetailsListTable {
    @PrimaryKey
    public int id = 1;
    public List<MarketListModel> marketListModels;

    public MarketDetailsListTable(List<MarketListModel> marketListModels) {
        this.marketListModels = marketListModels;
    }

    public List<MarketListModel> getMarketListModels() {
        return marketListModels;
    }
}
