/*
 * Implements PushDatabase for Room with the single table DallaTiaPushDeviceModel. The open
 * helper's delegate creates, drops and validates that table and records its identity hash. The
 * invalidation tracker observes the table, clearAllTables empties it, and getDeviceDao builds one
 * PushDeviceDaoImpl on first use. Room calls createOpenHelper and createInvalidationTracker while
 * it initialises, then createAllTables or onValidateSchema as the file requires, then onOpen on
 * each open.
 */
package com.dallatia.smartcam.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dallatia.smartcam.db.dao.PushDeviceDao;
import com.dallatia.smartcam.db.dao.PushDeviceDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class PushDatabase_Impl extends PushDatabase {

    private volatile PushDeviceDao pushDeviceDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // Only pushOn is NOT NULL; the four TEXT columns accept null. The primary key is
                // nullable with AUTOINCREMENT, so inserting a row with a null key lets SQLite
                // assign the next id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DallaTiaPushDeviceModel` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT, `uuid` TEXT, `accessToken` TEXT, `filterBean` TEXT, `pushOn` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash stored here must equal the first string given to RoomOpenHelper below,
                // or the identity check fails when the file is next opened.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8572aaadf119a56c517e027086e81be')");
            }

            // Dropping the one table erases every stored row before any destructive-migration
            // callback runs.
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `DallaTiaPushDeviceModel`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // On every open, the connection is stored and the tracker started before user
            // callbacks see the database.
            public final void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            public final void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Makes one TableInfo comparison over six columns matching the CREATE statement, with
            // pushOn the only notNull column and primaryKey at key position 1. Any difference
            // returns an invalid result holding the expected and found layouts.
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsDallaTiaPushDeviceModel = new HashMap<String, TableInfo.Column>(6);
                _columnsDallaTiaPushDeviceModel.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDallaTiaPushDeviceModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDallaTiaPushDeviceModel.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDallaTiaPushDeviceModel.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDallaTiaPushDeviceModel.put("filterBean", new TableInfo.Column("filterBean", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDallaTiaPushDeviceModel.put("pushOn", new TableInfo.Column("pushOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDallaTiaPushDeviceModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDallaTiaPushDeviceModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDallaTiaPushDeviceModel = new TableInfo("DallaTiaPushDeviceModel", _columnsDallaTiaPushDeviceModel, _foreignKeysDallaTiaPushDeviceModel, _indicesDallaTiaPushDeviceModel);
                final TableInfo _existingDallaTiaPushDeviceModel = TableInfo.read(_db, "DallaTiaPushDeviceModel");
                if (!_infoDallaTiaPushDeviceModel.equals(_existingDallaTiaPushDeviceModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "DallaTiaPushDeviceModel(com.dallatia.smartcam.db.entity.DallaTiaPushDeviceModel).\n"
                            + " Expected:\n" + _infoDallaTiaPushDeviceModel + "\n"
                            + " Found:\n" + _existingDallaTiaPushDeviceModel);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f8572aaadf119a56c517e027086e81be", "284fa1b880d6ef632d008438a851fbdd");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Observes only DallaTiaPushDeviceModel; both maps stay empty because there are no FTS tables
     * or views.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DallaTiaPushDeviceModel");
    }

    /**
     * Throws on the main thread unless the builder allowed it. Otherwise it deletes every row in
     * one transaction, checkpoints the WAL, and runs VACUUM only when no outer transaction is
     * still open, since VACUUM fails inside one.
     */
    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `DallaTiaPushDeviceModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the same PushDeviceDaoImpl on every call. The volatile field plus the second check
     * under the lock make sure only one is built when threads race.
     */
    @Override
    public final PushDeviceDao getDeviceDao() {
        if (pushDeviceDao != null) {
            return pushDeviceDao;
        } else {
            synchronized (this) {
                if (pushDeviceDao == null) {
                    pushDeviceDao = new PushDeviceDaoImpl(this);
                }
                return pushDeviceDao;
            }
        }
    }
}
