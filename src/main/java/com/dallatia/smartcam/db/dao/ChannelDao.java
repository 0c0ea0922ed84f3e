/*
 * Room DAO for the ChannelModel table, whose rows are ParamEntity objects grouped by deviceKey.
 * ChannelDaoImpl implements every method here.
 */
package com.dallatia.smartcam.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dallatia.smartcam.db.entity.ParamEntity;

import java.util.List;

@Dao
public interface ChannelDao {

    @Insert
    void insertChannels(ParamEntity... channels);

    @Delete
    void deleteChannel(ParamEntity channel);

    @Update
    void updateChannel(ParamEntity channel);

    @Update
    void updateChannels(List<ParamEntity> channels);

    @Query("DELETE FROM channelmodel WHERE deviceKey = :deviceKey")
    void deleteByDevice(long deviceKey);

    /**
     * Removes channels whose deviceKey is absent from ids, keeping only rows that belong to the
     * listed devices.
     */
    @Query("DELETE FROM channelmodel WHERE deviceKey NOT IN(:ids)")
    void deleteNotIn(long[] ids);

    @Query("DELETE FROM channelmodel")
    void deleteAll();

    /**
     * Returns the highest primaryKey for the device, or null when it has no channels.
     */
    @Query("SELECT primaryKey FROM ChannelModel WHERE deviceKey = :deviceKey order by primaryKey desc limit 1")
    Long findLatestKey(long deviceKey);

    /**
     * Checks channelNO across all devices, not within a single deviceKey.
     */
    @Query("SELECT EXISTS (SELECT * FROM ChannelModel WHERE channelNO = :channelNo)")
    boolean existsChannelNo(int channelNo);

    @Query("SELECT * FROM channelmodel WHERE deviceKey = :deviceKey ORDER BY sortIndex")
    List<ParamEntity> getChannels(long deviceKey);
}
