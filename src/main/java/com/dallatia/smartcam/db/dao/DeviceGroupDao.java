package com.dallatia.smartcam.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dallatia.smartcam.db.entity.EventEntity;

import java.util.List;

@Dao
public interface DeviceGroupDao {

    @Insert
    void insertGroups(EventEntity... groups);

    @Query("DELETE FROM DeviceGroupModel")
    void deleteAllGroups();

    @Delete
    void deleteGroup(EventEntity group);

    /**
     * Rows come back ordered by sortIndex. Use getAllGroupsUnsorted when order does not matter.
     */
    @Query("SELECT * FROM DeviceGroupModel ORDER BY sortIndex")
    List<EventEntity> getAllGroups();

    @Query("SELECT * FROM DeviceGroupModel")
    List<EventEntity> getAllGroupsUnsorted();

    @Update
    void updateGroups(List<EventEntity> deviceGroups);

    /**
     * Rows whose deviceKey is in ids are kept and all others removed. An empty array deletes every
     * row.
     */
    @Query("DELETE FROM DeviceGroupModel WHERE deviceKey NOT IN(:ids)")
    void deleteByKeys(long[] ids);

    /**
     * Keeps one row per deviceKey, the oldest: insertDeviceToGroup adds an NVR/MDVR group on every
     * call, so a device added twice leaves a second row behind.
     */
    @Query("DELETE FROM DeviceGroupModel WHERE primaryKey NOT IN(SELECT MIN(primaryKey) FROM DeviceGroupModel GROUP BY deviceKey)")
    void deleteOrphans();

    @Query("SELECT * FROM DeviceGroupModel WHERE deviceKey = :deviceKey LIMIT 1")
    EventEntity getByDeviceKey(long deviceKey);
}
