package com.dallatia.smartcam.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dallatia.smartcam.db.entity.AccountEntity;

import java.util.List;

/**
 * Push records in the DallaTiaPushDeviceModel table, one per device uuid.
 */
@Dao
public interface PushDeviceDao {
    @Insert
    void insert(AccountEntity... records);

    @Update
    void update(AccountEntity record);

    /**
     * Returns null when no record has this uuid.
     */
    @Query("SELECT * FROM DallaTiaPushDeviceModel WHERE uuid = :uuid LIMIT 1")
    AccountEntity findByUuid(String uuid);

    @Query("DELETE FROM DallaTiaPushDeviceModel WHERE uuid = :uuid")
    void deleteByUuid(String uuid);

    @Query("SELECT * FROM DallaTiaPushDeviceModel")
    List<AccountEntity> getAll();
}
