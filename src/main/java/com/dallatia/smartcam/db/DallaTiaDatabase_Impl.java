/*
 * Implements DallaTiaDatabase by giving Room an open helper, an invalidation tracker, a bulk clear
 * and lazily built DAO singletons. The open helper's delegate creates, drops and validates four
 * tables. Room calls createOpenHelper and createInvalidationTracker while the database
 * initialises. The helper then runs createAllTables on a fresh file and onValidateSchema after
 * creation or migration. It runs onOpen on every open, which stores the connection in mDatabase
 * and starts the tracker. The DAO getters lock on this instance, so each DAO is built at most once
 * and is handed the database itself.
 */
package com.dallatia.smartcam.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dallatia.smartcam.db.dao.AlarmDao;
import com.dallatia.smartcam.db.dao.AlarmDaoImpl;
import com.dallatia.smartcam.db.dao.ChannelDao;
import com.dallatia.smartcam.db.dao.ChannelDaoImpl;
import com.dallatia.smartcam.db.dao.DeviceDao;
import com.dallatia.smartcam.db.dao.DeviceDaoImpl;
import com.dallatia.smartcam.db.dao.DeviceGroupDao;
import com.dallatia.smartcam.db.dao.DeviceGroupDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DallaTiaDatabase_Impl extends DallaTiaDatabase {

    /**
     * Each DAO field is volatile so that a thread reading it outside the lock in its getter sees a
     * fully constructed object; null means the DAO is not built yet.
     */
    private volatile ChannelDao channelDao;

    private volatile DeviceGroupDao deviceGroupDao;

    private volatile DeviceDao deviceDao;

    private volatile AlarmDao alarmDao;

    /**
     * Wraps the schema delegate in a RoomOpenHelper, which checks the identity hash stored in
     * room_master_table against the first hash string passed below when the file is opened. It
     * then asks the configured factory to build a helper for the configured file name.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1, matching the @Database version. The helper compares
        // the file's stored version with it to choose between create, upgrade and plain open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Each CREATE uses IF NOT EXISTS, so running it over a file that already has the
                // table leaves that table and its rows in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelModel` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceKey` INTEGER NOT NULL, `channelName` TEXT, `channelNO` INTEGER NOT NULL, `streamType` INTEGER NOT NULL, `sortIndex` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceGroupModel` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceKey` INTEGER NOT NULL, `displayName` TEXT, `sortIndex` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceModel` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` TEXT, `devName` TEXT, `address` TEXT, `port` INTEGER NOT NULL, `userName` TEXT, `password` TEXT, `pushID` TEXT, `pushType` INTEGER NOT NULL, `pushOn` INTEGER NOT NULL, `deviceType` INTEGER, `sortIndex` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmRecord` (`uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarmType` INTEGER NOT NULL, `alarmTime` INTEGER NOT NULL, `time` TEXT, `channelName` TEXT, `channelIds` TEXT, `channelNo` TEXT, `pushType` INTEGER NOT NULL, `pushId` TEXT, `receiveTime` INTEGER NOT NULL, `timeDiff` TEXT, `remark` TEXT, `hddType` TEXT, `extra` TEXT, `isRead` INTEGER NOT NULL)");
                // room_master_table keeps a single row whose identity_hash must equal the first
                // hash given to RoomOpenHelper. INSERT OR REPLACE keeps it at one row even if
                // createAllTables runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87130f7c22527aaeb05c75df1df037df')");
            }

            // Destructive migration drops all four tables. Every stored device, group, channel and
            // alarm is lost before the callbacks are told.
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                // IF EXISTS lets the drop go on when some of these tables are absent from the
                // file.
                _db.execSQL("DROP TABLE IF EXISTS `ChannelModel`");
                _db.execSQL("DROP TABLE IF EXISTS `DeviceGroupModel`");
                _db.execSQL("DROP TABLE IF EXISTS `DeviceModel`");
                _db.execSQL("DROP TABLE IF EXISTS `AlarmRecord`");
                // mCallbacks holds the callbacks registered on the builder; it is checked for
                // null, then each callback is told in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new file, so callbacks see the freshly created,
            // empty tables.
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, not only the first. The connection is stored and the tracker
            // initialised on it before any user callback gets the database.
            public final void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Before migrations run, FTS sync triggers are dropped through DBUtil. With no FTS
            // tables here, there is nothing for it to remove.
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // No work follows a migration here; the schema check happens separately in
            // onValidateSchema.
            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo for each table and reads the actual one from the file
            // with TableInfo.read. It returns an invalid result on the first mismatch, with a
            // message printing both layouts, and returns valid only when all four tables match.
            // Tables are checked in the order ChannelModel, DeviceGroupModel, DeviceModel,
            // AlarmRecord, so a failure message names just the first differing table.
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Initial capacity equals the column count: 6 here, 4 for DeviceGroupModel, 12 for
                // DeviceModel, 15 for AlarmRecord.
                final HashMap<String, TableInfo.Column> _columnsChannelModel = new HashMap<String, TableInfo.Column>(6);
                // The Column arguments are name, SQLite type, notNull and primary-key position.
                // They must agree with the CREATE statement. For example, deviceKey is INTEGER NOT
                // NULL there, so it gets notNull true here, while primaryKey has no NOT NULL and
                // so gets false with key position 1.
                _columnsChannelModel.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannelModel.put("deviceKey", new TableInfo.Column("deviceKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannelModel.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannelModel.put("channelNO", new TableInfo.Column("channelNO", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannelModel.put("streamType", new TableInfo.Column("streamType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannelModel.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty foreign-key and index sets require the table on disk to have none as
                // well; an index added to the table by SQL alone would make the comparison below
                // fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysChannelModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChannelModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChannelModel = new TableInfo("ChannelModel", _columnsChannelModel, _foreignKeysChannelModel, _indicesChannelModel);
                final TableInfo _existingChannelModel = TableInfo.read(_db, "ChannelModel");
                // A column renamed, retyped or changed in nullability on disk fails this check,
                // and Room refuses the open with this message.
                if (!_infoChannelModel.equals(_existingChannelModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChannelModel(com.dallatia.smartcam.db.entity.ChannelModel).\n"
                            + " Expected:\n" + _infoChannelModel + "\n"
                            + " Found:\n" + _existingChannelModel);
                }
                final HashMap<String, TableInfo.Column> _columnsDeviceGroupModel = new HashMap<String, TableInfo.Column>(4);
                _columnsDeviceGroupModel.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceGroupModel.put("deviceKey", new TableInfo.Column("deviceKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceGroupModel.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceGroupModel.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceGroupModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceGroupModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceGroupModel = new TableInfo("DeviceGroupModel", _columnsDeviceGroupModel, _foreignKeysDeviceGroupModel, _indicesDeviceGroupModel);
                final TableInfo _existingDeviceGroupModel = TableInfo.read(_db, "DeviceGroupModel");
                if (!_infoDeviceGroupModel.equals(_existingDeviceGroupModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "DeviceGroupModel(com.dallatia.smartcam.db.entity.DeviceGroupModel).\n"
                            + " Expected:\n" + _infoDeviceGroupModel + "\n"
                            + " Found:\n" + _existingDeviceGroupModel);
                }
                final HashMap<String, TableInfo.Column> _columnsDeviceModel = new HashMap<String, TableInfo.Column>(12);
                _columnsDeviceModel.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("devName", new TableInfo.Column("devName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("pushID", new TableInfo.Column("pushID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("pushType", new TableInfo.Column("pushType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("pushOn", new TableInfo.Column("pushOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceModel.put("sortIndex", new TableInfo.Column("sortIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceModel = new TableInfo("DeviceModel", _columnsDeviceModel, _foreignKeysDeviceModel, _indicesDeviceModel);
                final TableInfo _existingDeviceModel = TableInfo.read(_db, "DeviceModel");
                if (!_infoDeviceModel.equals(_existingDeviceModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "DeviceModel(com.dallatia.smartcam.db.entity.DeviceModel).\n"
                            + " Expected:\n" + _infoDeviceModel + "\n"
                            + " Found:\n" + _existingDeviceModel);
                }
                final HashMap<String, TableInfo.Column> _columnsAlarmRecord = new HashMap<String, TableInfo.Column>(15);
                // Unlike the other tables, uniqueId is declared NOT NULL in its CREATE, so it is
                // the only primary key given notNull true.
                _columnsAlarmRecord.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("alarmType", new TableInfo.Column("alarmType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("alarmTime", new TableInfo.Column("alarmTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("channelIds", new TableInfo.Column("channelIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("channelNo", new TableInfo.Column("channelNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("pushType", new TableInfo.Column("pushType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("pushId", new TableInfo.Column("pushId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("receiveTime", new TableInfo.Column("receiveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("timeDiff", new TableInfo.Column("timeDiff", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("hddType", new TableInfo.Column("hddType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAlarmRecord.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAlarmRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAlarmRecord = new TableInfo("AlarmRecord", _columnsAlarmRecord, _foreignKeysAlarmRecord, _indicesAlarmRecord);
                final TableInfo _existingAlarmRecord = TableInfo.read(_db, "AlarmRecord");
                if (!_infoAlarmRecord.equals(_existingAlarmRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "AlarmRecord(com.dallatia.smartcam.db.entity.AlarmRecord).\n"
                            + " Expected:\n" + _infoAlarmRecord + "\n"
                            + " Found:\n" + _existingAlarmRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "87130f7c22527aaeb05c75df1df037df", "156368122ea086e24fd0f26a86d30f0f");
        // The configuration carries only the context, the file name and the callback. A null name
        // from the Room configuration gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the database builder, so the concrete SQLite implementation is
        // chosen there rather than here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Room uses this tracker to learn which listed tables a write touched, which is what re-runs
     * observable queries such as LiveData results.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // All four tables are observed. The shadow-table and view maps are empty because no FTS
        // tables or views exist.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChannelModel","DeviceGroupModel","DeviceModel","AlarmRecord");
    }

    /**
     * assertNotMainThread throws if this runs on the main thread, unless the builder allowed
     * main-thread queries.
     */
    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The four DELETEs share one transaction, so either every table is emptied or, on
            // failure, none is.
            _db.execSQL("DELETE FROM `ChannelModel`");
            _db.execSQL("DELETE FROM `DeviceGroupModel`");
            _db.execSQL("DELETE FROM `DeviceModel`");
            _db.execSQL("DELETE FROM `AlarmRecord`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint copies logged pages into the
            // main file. The cursor is closed at once because only that side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open; otherwise it shrinks the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Uses double-checked locking. The unlocked read serves the common case, and the second null
     * check under the lock stops two racing threads from each building a ChannelDaoImpl. The other
     * three getters follow the same pattern.
     */
    @Override
    public final ChannelDao channelDao() {
        if (channelDao != null) {
            return channelDao;
        } else {
            synchronized(this) {
                if(channelDao == null) {
                    channelDao = new ChannelDaoImpl(this);
                }
                return channelDao;
            }
        }
    }

    @Override
    public final DeviceGroupDao deviceGroupDao() {
        if (deviceGroupDao != null) {
            return deviceGroupDao;
        } else {
            synchronized(this) {
                if(deviceGroupDao == null) {
                    deviceGroupDao = new DeviceGroupDaoImpl(this);
                }
                return deviceGroupDao;
            }
        }
    }

    @Override
    public final DeviceDao deviceDao() {
        if (deviceDao != null) {
            return deviceDao;
        } else {
            synchronized(this) {
                if(deviceDao == null) {
                    deviceDao = new DeviceDaoImpl(this);
                }
                return deviceDao;
            }
        }
    }

    /**
     * Same once-only construction as the other getters; AlarmDaoImpl is given this database
     * instance and is reused on every later call.
     */
    @Override
    public final AlarmDao alarmDao() {
        if (alarmDao != null) {
            return alarmDao;
        } else {
            synchronized(this) {
                if(alarmDao == null) {
                    alarmDao = new AlarmDaoImpl(this);
                }
                return alarmDao;
            }
        }
    }
}
