/*
 * Stores and reads DeviceInfo rows in the DeviceInfo SQLite table through Room, as the DeviceDao
 * implementation. The constructor builds four reusable statement helpers around one shared
 * RoomDatabase: an insert that aborts on conflict, an insert that replaces on conflict, an update
 * keyed by id, and a delete of every row. Each write method first checks it is not inside a
 * suspending transaction, then wraps its statement in a transaction that is ended in a finally
 * block, so a throw rolls the write back. The two single-row lookups rebuild a DeviceInfo from the
 * first matching row column by column, while the device-type query returns only the number column
 * as an int array.
 */
package com.brinovia.feasybeacon.logic.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brinovia.feasybeacon.logic.model.DeviceInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeviceDao_Impl implements DeviceDao {
    /**
     * Database every helper and query runs against; each write method begins and ends its
     * transaction on this same instance, so calls on one thread nest into any transaction already
     * open there.
     */
    private final RoomDatabase __db;

    /**
     * Insert helper whose SQL aborts on a constraint conflict; only insertDevice uses it.
     */
    private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

    /**
     * Insert helper whose SQL replaces a conflicting row; only addDevices uses it, so bulk adds
     * overwrite while single inserts fail on conflict.
     */
    private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo_1;

    /**
     * Update helper that matches rows by id; only updateDevice uses it.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceInfo> __updateAdapterOfDeviceInfo;

    /**
     * Pooled DELETE statement, acquired and released on each deleteAllBeacons call rather than
     * recompiled every time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllBeacons;

    /**
     * Only stores the database and builds the helpers; no SQL is executed here, and each helper's
     * SQL text is compiled by Room when its statement is first acquired.
     */
    public DeviceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the bind positions used below: createTime is 1 and id is
                // 15. nullif(?, 0) turns a bound id of 0 into NULL, so a DeviceInfo whose id is
                // still 0 is inserted without an explicit id and the table's key rule chooses one;
                // an id of 7 is stored as 7. OR ABORT makes a conflicting row throw, and the
                // caller's transaction then rolls back.
                return "INSERT OR ABORT INTO `DeviceInfo` (`createTime`,`defaultInterval`,`deviceId`,`deviceType`,`funcType`,`gsensorDuration`,`gsensorInterval`,`gsensorSensitivity`,`keyDuration`,`keyInterval`,`modifyTime`,`name`,`number`,`txPower`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
                stmt.bindLong(1, value.getCreateTime());
                // A null String must go through bindNull, because bindString does not accept a
                // null value.
                if (value.getDefaultInterval() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDefaultInterval());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                // deviceType and funcType are bound as plain numbers with no null branch, so every
                // row always has a value in these columns.
                stmt.bindLong(4, value.getDeviceType());
                stmt.bindLong(5, value.getFuncType());
                if (value.getGsensorDuration() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGsensorDuration());
                }
                if (value.getGsensorInterval() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGsensorInterval());
                }
                if (value.getGsensorSensitivity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getGsensorSensitivity());
                }
                if (value.getKeyDuration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getKeyDuration());
                }
                if (value.getKeyInterval() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getKeyInterval());
                }
                // modifyTime, like createTime, is widened to long for binding and read back with
                // getInt in the queries below.
                stmt.bindLong(11, value.getModifyTime());
                if (value.getName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getName());
                }
                stmt.bindLong(13, value.getNumber());
                if (value.getTxPower() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTxPower());
                }
                // The id goes last to fill the nullif(?, 0) slot, so 0 means "not yet assigned"
                // rather than a real key.
                stmt.bindLong(15, value.getId());
            }
        };
        this.__insertionAdapterOfDeviceInfo_1 = new EntityInsertionAdapter<DeviceInfo>(__db) {
            @Override
            public String createQuery() {
                // Same columns and bind order as the abort-on-conflict insert, but OR REPLACE
                // deletes any row that conflicts on a unique key and inserts the new one.
                // Re-adding a device with an existing id therefore overwrites all of its columns
                // instead of failing.
                return "INSERT OR REPLACE INTO `DeviceInfo` (`createTime`,`defaultInterval`,`deviceId`,`deviceType`,`funcType`,`gsensorDuration`,`gsensorInterval`,`gsensorSensitivity`,`keyDuration`,`keyInterval`,`modifyTime`,`name`,`number`,`txPower`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
                stmt.bindLong(1, value.getCreateTime());
                if (value.getDefaultInterval() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDefaultInterval());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                stmt.bindLong(4, value.getDeviceType());
                stmt.bindLong(5, value.getFuncType());
                if (value.getGsensorDuration() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGsensorDuration());
                }
                if (value.getGsensorInterval() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGsensorInterval());
                }
                if (value.getGsensorSensitivity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getGsensorSensitivity());
                }
                if (value.getKeyDuration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getKeyDuration());
                }
                if (value.getKeyInterval() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getKeyInterval());
                }
                stmt.bindLong(11, value.getModifyTime());
                if (value.getName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getName());
                }
                stmt.bindLong(13, value.getNumber());
                if (value.getTxPower() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTxPower());
                }
                // As in the first insert, an id of 0 reaches nullif and becomes NULL.
                stmt.bindLong(15, value.getId());
            }
        };
        this.__updateAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
            @Override
            public String createQuery() {
                // Rewrites every column, id included, of the row whose id equals the object's id.
                // If no row has that id, nothing changes and no error is raised.
                return "UPDATE OR ABORT `DeviceInfo` SET `createTime` = ?,`defaultInterval` = ?,`deviceId` = ?,`deviceType` = ?,`funcType` = ?,`gsensorDuration` = ?,`gsensorInterval` = ?,`gsensorSensitivity` = ?,`keyDuration` = ?,`keyInterval` = ?,`modifyTime` = ?,`name` = ?,`number` = ?,`txPower` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DeviceInfo value) {
                stmt.bindLong(1, value.getCreateTime());
                if (value.getDefaultInterval() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDefaultInterval());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDeviceId());
                }
                stmt.bindLong(4, value.getDeviceType());
                stmt.bindLong(5, value.getFuncType());
                if (value.getGsensorDuration() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getGsensorDuration());
                }
                if (value.getGsensorInterval() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGsensorInterval());
                }
                if (value.getGsensorSensitivity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getGsensorSensitivity());
                }
                if (value.getKeyDuration() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getKeyDuration());
                }
                if (value.getKeyInterval() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getKeyInterval());
                }
                stmt.bindLong(11, value.getModifyTime());
                if (value.getName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getName());
                }
                stmt.bindLong(13, value.getNumber());
                if (value.getTxPower() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTxPower());
                }
                stmt.bindLong(15, value.getId());
                // Binding the same id twice keeps the key unchanged: an object with id 5 runs SET
                // id = 5 WHERE id = 5.
                stmt.bindLong(16, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAllBeacons = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row is removed whatever its deviceType.
                final String _query = "DELETE FROM DeviceInfo";
                return _query;
            }
        };
    }

    @Override
    public void addDevices(final List<DeviceInfo> deviceInfoList) {
        // Room check that this blocking call is not made from inside a suspending transaction; it
        // throws before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDeviceInfo_1.insert(deviceInfoList);
            // Marking success before endTransaction is what commits; if the insert throws, this
            // line is skipped and endTransaction rolls the batch back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertDevice(final DeviceInfo deviceInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDeviceInfo.insert(deviceInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDevice(final DeviceInfo deviceInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDeviceInfo.handle(deviceInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllBeacons() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBeacons.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllBeacons.release(_stmt);
        }
    }

    @Override
    public DeviceInfo queryDeviceByName(final String name) {
        final String _sql = "SELECT * FROM DeviceInfo WHERE name = ?";
        // Takes a pooled query object sized for one argument; it must be released, which the
        // finally block does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        // The false argument reads the cursor in place without copying it, so it stays open until
        // the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws if a column is missing, so a schema that no longer
            // matches fails here instead of returning wrong fields.
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfDefaultInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultInterval");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfFuncType = CursorUtil.getColumnIndexOrThrow(_cursor, "funcType");
            final int _cursorIndexOfGsensorDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "gsensorDuration");
            final int _cursorIndexOfGsensorInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "gsensorInterval");
            final int _cursorIndexOfGsensorSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "gsensorSensitivity");
            final int _cursorIndexOfKeyDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "keyDuration");
            final int _cursorIndexOfKeyInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInterval");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfTxPower = CursorUtil.getColumnIndexOrThrow(_cursor, "txPower");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final DeviceInfo _result;
            // moveToFirst is false on an empty result, which sends control to the null branch; any
            // rows after the first are ignored.
            if (_cursor.moveToFirst()) {
                final int _tmpCreateTime;
                // Read with getInt, so the value is returned as an int.
                _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
                final String _tmpDefaultInterval;
                // Every String column is checked with isNull first, so a NULL stored by the bind
                // code comes back as a Java null rather than being converted to a string.
                if (_cursor.isNull(_cursorIndexOfDefaultInterval)) {
                    _tmpDefaultInterval = null;
                } else {
                    _tmpDefaultInterval = _cursor.getString(_cursorIndexOfDefaultInterval);
                }
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                final int _tmpDeviceType;
                _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                final int _tmpFuncType;
                _tmpFuncType = _cursor.getInt(_cursorIndexOfFuncType);
                final String _tmpGsensorDuration;
                if (_cursor.isNull(_cursorIndexOfGsensorDuration)) {
                    _tmpGsensorDuration = null;
                } else {
                    _tmpGsensorDuration = _cursor.getString(_cursorIndexOfGsensorDuration);
                }
                final String _tmpGsensorInterval;
                if (_cursor.isNull(_cursorIndexOfGsensorInterval)) {
                    _tmpGsensorInterval = null;
                } else {
                    _tmpGsensorInterval = _cursor.getString(_cursorIndexOfGsensorInterval);
                }
                final String _tmpGsensorSensitivity;
                if (_cursor.isNull(_cursorIndexOfGsensorSensitivity)) {
                    _tmpGsensorSensitivity = null;
                } else {
                    _tmpGsensorSensitivity = _cursor.getString(_cursorIndexOfGsensorSensitivity);
                }
                final String _tmpKeyDuration;
                if (_cursor.isNull(_cursorIndexOfKeyDuration)) {
                    _tmpKeyDuration = null;
                } else {
                    _tmpKeyDuration = _cursor.getString(_cursorIndexOfKeyDuration);
                }
                final String _tmpKeyInterval;
                if (_cursor.isNull(_cursorIndexOfKeyInterval)) {
                    _tmpKeyInterval = null;
                } else {
                    _tmpKeyInterval = _cursor.getString(_cursorIndexOfKeyInterval);
                }
                final int _tmpModifyTime;
                _tmpModifyTime = _cursor.getInt(_cursorIndexOfModifyTime);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                final String _tmpTxPower;
                if (_cursor.isNull(_cursorIndexOfTxPower)) {
                    _tmpTxPower = null;
                } else {
                    _tmpTxPower = _cursor.getString(_cursorIndexOfTxPower);
                }
                // The constructor takes the fourteen non-id columns in column-list order; id is
                // not one of its parameters, so it is set separately just below.
                _result = new DeviceInfo(_tmpCreateTime,_tmpDefaultInterval,_tmpDeviceId,_tmpDeviceType,_tmpFuncType,_tmpGsensorDuration,_tmpGsensorInterval,_tmpGsensorSensitivity,_tmpKeyDuration,_tmpKeyInterval,_tmpModifyTime,_tmpName,_tmpNumber,_tmpTxPower);
                final long _tmpId;
                // id is read as a long and applied through setId, so the returned object carries
                // the stored key and can be passed to updateDevice.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled statement is released, and both happen even
            // when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceInfo queryDeviceByNumber(final int number) {
        final String _sql = "SELECT * FROM DeviceInfo WHERE number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // number is a primitive int, so there is no null branch here, unlike the name lookup.
        _statement.bindLong(_argIndex, number);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfDefaultInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultInterval");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfFuncType = CursorUtil.getColumnIndexOrThrow(_cursor, "funcType");
            final int _cursorIndexOfGsensorDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "gsensorDuration");
            final int _cursorIndexOfGsensorInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "gsensorInterval");
            final int _cursorIndexOfGsensorSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "gsensorSensitivity");
            final int _cursorIndexOfKeyDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "keyDuration");
            final int _cursorIndexOfKeyInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "keyInterval");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfTxPower = CursorUtil.getColumnIndexOrThrow(_cursor, "txPower");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final DeviceInfo _result;
            // An empty result leads to null here as well, so callers must check for null before
            // using the result.
            if (_cursor.moveToFirst()) {
                final int _tmpCreateTime;
                _tmpCreateTime = _cursor.getInt(_cursorIndexOfCreateTime);
                final String _tmpDefaultInterval;
                if (_cursor.isNull(_cursorIndexOfDefaultInterval)) {
                    _tmpDefaultInterval = null;
                } else {
                    _tmpDefaultInterval = _cursor.getString(_cursorIndexOfDefaultInterval);
                }
                final String _tmpDeviceId;
                if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                    _tmpDeviceId = null;
                } else {
                    _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                }
                final int _tmpDeviceType;
                _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
                final int _tmpFuncType;
                _tmpFuncType = _cursor.getInt(_cursorIndexOfFuncType);
                final String _tmpGsensorDuration;
                if (_cursor.isNull(_cursorIndexOfGsensorDuration)) {
                    _tmpGsensorDuration = null;
                } else {
                    _tmpGsensorDuration = _cursor.getString(_cursorIndexOfGsensorDuration);
                }
                final String _tmpGsensorInterval;
                if (_cursor.isNull(_cursorIndexOfGsensorInterval)) {
                    _tmpGsensorInterval = null;
                } else {
                    _tmpGsensorInterval = _cursor.getString(_cursorIndexOfGsensorInterval);
                }
                final String _tmpGsensorSensitivity;
                if (_cursor.isNull(_cursorIndexOfGsensorSensitivity)) {
                    _tmpGsensorSensitivity = null;
                } else {
                    _tmpGsensorSensitivity = _cursor.getString(_cursorIndexOfGsensorSensitivity);
                }
                final String _tmpKeyDuration;
                if (_cursor.isNull(_cursorIndexOfKeyDuration)) {
                    _tmpKeyDuration = null;
                } else {
                    _tmpKeyDuration = _cursor.getString(_cursorIndexOfKeyDuration);
                }
                final String _tmpKeyInterval;
                if (_cursor.isNull(_cursorIndexOfKeyInterval)) {
                    _tmpKeyInterval = null;
                } else {
                    _tmpKeyInterval = _cursor.getString(_cursorIndexOfKeyInterval);
                }
                final int _tmpModifyTime;
                _tmpModifyTime = _cursor.getInt(_cursorIndexOfModifyTime);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                final String _tmpTxPower;
                if (_cursor.isNull(_cursorIndexOfTxPower)) {
                    _tmpTxPower = null;
                } else {
                    _tmpTxPower = _cursor.getString(_cursorIndexOfTxPower);
                }
                _result = new DeviceInfo(_tmpCreateTime,_tmpDefaultInterval,_tmpDeviceId,_tmpDeviceType,_tmpFuncType,_tmpGsensorDuration,_tmpGsensorInterval,_tmpGsensorSensitivity,_tmpKeyDuration,_tmpKeyInterval,_tmpModifyTime,_tmpName,_tmpNumber,_tmpTxPower);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int[] queryAllBeaconByDeviceType(final int deviceType) {
        final String _sql = "SELECT number FROM DeviceInfo WHERE deviceType = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, deviceType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while(_cursor.moveToNext()) {
                // Index 0 is valid because the SELECT names only the number column, which makes it
                // the sole column of the cursor.
                _result[_index] = _cursor.getInt(0);
                _index ++;
            }
            return _result;
        } finally {
            // The finally block closes the cursor and releases the pooled statement whether or not
            // filling the array succeeds.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column is bound and read directly as a long, an int or a
     * String, so no type converters are needed for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
