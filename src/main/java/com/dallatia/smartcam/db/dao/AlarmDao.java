package com.dallatia.smartcam.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dallatia.smartcam.db.entity.AlarmRecord;

/**
 * Received alarm pushes in the AlarmRecord table.
 */
@Dao
public interface AlarmDao {
    /**
     * Returns the new record's uniqueId.
     */
    @Insert
    long insert(AlarmRecord record);

    /**
     * Returns null when no record has this uniqueId.
     */
    @Query("SELECT * FROM AlarmRecord WHERE uniqueId = :alarmId LIMIT 1")
    AlarmRecord getAlarmInfoByAlarmId(long alarmId);
}
