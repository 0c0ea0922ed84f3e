/*
 * Maps AccountEntity objects to and from rows of DallaTiaPushDeviceModel for the PushDeviceDao
 * methods. The constructor builds one insert adapter, one update adapter and one shared delete
 * statement on the given database, and every later call reuses them. The two reads instead build a
 * pooled query per call and release it in finally. Each write runs in its own transaction, so a
 * write that throws is never marked successful and nothing from that call is kept. Reads turn each
 * cursor row into an AccountEntity through the same column mapping that the writers bind.
 */
package com.dallatia.smartcam.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dallatia.smartcam.db.entity.AccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the DallaTiaPushDeviceModel table. The fields are stored under other column
 * names: id in primaryKey, name in userId, value in uuid, key in accessToken, extra in filterBean
 * and kind in pushOn. Binders and readers must keep that mapping and the parameter order in step.
 */
public final class PushDeviceDaoImpl implements PushDeviceDao {
    /**
     * The database that every statement, query and transaction goes through; the adapters below
     * are bound to it as well.
     */
    private final RoomDatabase __db;

    /**
     * Shared by every insert call; it binds each record of the varargs in turn onto the same
     * statement.
     */
    private final EntityInsertionAdapter<AccountEntity> __insertionAdapterOfAccountEntity;

    /**
     * Used by update; it binds all seven parameters of the UPDATE from one record.
     */
    private final EntityDeletionOrUpdateAdapter<AccountEntity> __updateAdapterOfAccountEntity;

    /**
     * Holds the DELETE by uuid; deleteByUuid acquires it, binds its single parameter and releases
     * it after each run.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

    public PushDeviceDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes below: 1 primaryKey, 2 userId, 3
                // uuid, 4 accessToken, 5 filterBean, 6 pushOn. OR ABORT makes a constraint
                // conflict fail the statement with an exception.
                return "INSERT OR ABORT INTO `DallaTiaPushDeviceModel` (`primaryKey`,`userId`,`uuid`,`accessToken`,`filterBean`,`pushOn`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AccountEntity value) {
                // A null id binds SQL NULL, so the key is assigned by AUTOINCREMENT.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                // Each string field binds SQL NULL when it is null, rather than passing null to
                // bindString.
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }
                if (value.value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.value);
                }
                if (value.key == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.key);
                }
                if (value.extra == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.extra);
                }
                // kind is a primitive int, so pushOn is never bound as NULL.
                statement.bindLong(6, value.kind);
            }
        };
        // Every column is rewritten on the row found by the key bound as parameter 7.
        this.__updateAdapterOfAccountEntity = new EntityDeletionOrUpdateAdapter<AccountEntity>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 6 follow the insert's column order. The WHERE key is the
                // record's own id, so a record with a null id matches no row, because primaryKey =
                // NULL is never true, and nothing changes.
                return "UPDATE OR ABORT `DallaTiaPushDeviceModel` SET `primaryKey` = ?,`userId` = ?,`uuid` = ?,`accessToken` = ?,`filterBean` = ?,`pushOn` = ? WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AccountEntity value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }
                if (value.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.name);
                }
                if (value.value == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.value);
                }
                if (value.key == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.key);
                }
                if (value.extra == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.extra);
                }
                statement.bindLong(6, value.kind);
                // Key for the WHERE clause
                if (value.id == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.id);
                }
            }
        };
        // Only the query text is given here; the uuid is bound on each call in deleteByUuid.
        this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DallaTiaPushDeviceModel WHERE uuid = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AccountEntity... records) {
        // Room's guard for this blocking call, checked before any database work starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All records of the varargs go into one transaction. If any row aborts, the exception
            // skips setTransactionSuccessful and endTransaction rolls back the rows already
            // inserted; for example, inserting three records where the second conflicts leaves
            // none. An empty array inserts nothing.
            __insertionAdapterOfAccountEntity.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final AccountEntity record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here; an id that matches
            // no row changes zero rows and raises no error.
            __updateAdapterOfAccountEntity.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByUuid(final String uuid) {
        __db.assertNotSuspendingTransaction();
        // Acquired before binding and released in the finally below, so the shared statement is
        // returned for the next call even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
        int _argIndex = 1;
        // A null uuid binds NULL, and "uuid = NULL" never matches, so nothing is deleted.
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        __db.beginTransaction();
        try {
            // Every row with this uuid is removed, not only the first, since the DELETE has no
            // LIMIT.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUuid.release(_stmt);
        }
    }

    @Override
    public AccountEntity findByUuid(final String uuid) {
        final String _sql = "SELECT * FROM DallaTiaPushDeviceModel WHERE uuid = ? LIMIT 1";
        // A pooled query with one argument slot; it is released together with the cursor in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        // Neither a copy of the cursor nor a cancellation signal is requested.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by column name, so the column order of SELECT * does not
            // matter; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "filterBean");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "pushOn");
            final AccountEntity _result;
            // Only the first row is read. When several rows share a uuid, the query has no ORDER
            // BY, so which row comes back is left to SQLite.
            if (_cursor.moveToFirst()) {
                final Long _tmpId;
                // isNull is checked first because getLong would read a NULL primaryKey as 0 rather
                // than as null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final int _tmpKind;
                _tmpKind = _cursor.getInt(_cursorIndexOfKind);
                // The constructor takes id, name, value, kind, key, extra, which is not the column
                // order, so key and extra here must not be swapped.
                _result = new AccountEntity(_tmpId,_tmpName,_tmpValue,_tmpKind,_tmpKey,_tmpExtra);
            } else {
                // A uuid with no row, or a null uuid, gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AccountEntity> getAll() {
        final String _sql = "SELECT * FROM DallaTiaPushDeviceModel";
        // The query has zero argument slots, as it binds nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "filterBean");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "pushOn");
            // The list is sized by the row count up front; an empty table gives an empty list,
            // never null.
            final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext reads each row once, in the
            // order SQLite returns them.
            while (_cursor.moveToNext()) {
                final AccountEntity _item;
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final int _tmpKind;
                _tmpKind = _cursor.getInt(_cursorIndexOfKind);
                _item = new AccountEntity(_tmpId,_tmpName,_tmpValue,_tmpKind,_tmpKey,_tmpExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if reading a row throws, so the
            // pooled query can be reused.
            _cursor.close();
            _statement.release();
        }
    }
}
