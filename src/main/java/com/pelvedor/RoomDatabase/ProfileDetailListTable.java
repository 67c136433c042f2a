/*
 * One row of the profile cache, its list column stored as JSON through ListConverter.
 */
package com.pelvedor.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.pelvedor.Models.ProfileDetailsModal;

import java.util.List;

/**
 * The cached profile: one row, replaced by each insert.
 */
@Entity
public class ProfileDetailListTable {
    /**
     * With REPLACE in ListTableDao, this constant key makes each insert overwrite the earlier
     * profile row.
     */
    @PrimaryKey
    public int id = 1;
    public List<ProfileDetailsModal> profileDetailsModals;

    /**
     * Only the list is passed in, so the id keeps its default of 1.
     */
    public ProfileDetailListTable(List<ProfileDetailsModal> profileDetailsModals) {
        this.profileDetailsModals = profileDetailsModals;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }
}
