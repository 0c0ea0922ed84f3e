/*
 * Declares a second Room database, at version 1, holding AccountEntity and exposing one DAO
 * through getDeviceDao.
 */
package com.dallatia.smartcam.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dallatia.smartcam.db.dao.PushDeviceDao;
import com.dallatia.smartcam.db.entity.AccountEntity;

@Database(entities = AccountEntity.class, version = 1)
public abstract class PushDatabase extends RoomDatabase {
    public abstract PushDeviceDao getDeviceDao();
}
