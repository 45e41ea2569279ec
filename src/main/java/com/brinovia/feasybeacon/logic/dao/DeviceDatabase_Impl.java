/*
 * Room database implementation for the single DeviceInfo table. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates the schema, then wraps it in
 * the helper made by the configured factory. Room invokes the delegate hooks itself while opening
 * the file. createInvalidationTracker registers DeviceInfo as the observed table. clearAllTables
 * empties that table inside a transaction and then compacts the file. deviceDao lazily creates one
 * DeviceDao_Impl that every later call returns.
 */
package com.brinovia.feasybeacon.logic.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DeviceDatabase_Impl extends DeviceDatabase {
    /**
     * volatile so the unlocked first read in deviceDao sees a fully constructed DeviceDao_Impl
     * published by another thread.
     */
    private volatile DeviceDao _deviceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The integer given to the delegate is the schema version, which RoomOpenHelper compares
        // with the file's version to choose between create, migrate and open. The first string
        // after the delegate is the identity hash that createAllTables stores in room_master_table
        // and that is checked against it on open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column names, types and NOT NULL flags must agree with the TableInfo expected in
                // onValidateSchema, or validation fails. IF NOT EXISTS leaves an existing table
                // untouched.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceInfo` (`createTime` INTEGER NOT NULL, `defaultInterval` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `deviceType` INTEGER NOT NULL, `funcType` INTEGER NOT NULL, `gsensorDuration` TEXT NOT NULL, `gsensorInterval` TEXT NOT NULL, `gsensorSensitivity` TEXT NOT NULL, `keyDuration` TEXT NOT NULL, `keyInterval` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, `name` TEXT NOT NULL, `number` INTEGER NOT NULL, `txPower` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // room_master_table keeps a single row under the fixed id 42. INSERT OR REPLACE
                // overwrites it, so repeated creation never adds a second row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e88b06db8243d5c6a422262a11512f21')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `DeviceInfo`");
                // The callbacks list is read into a local once before the null check and loop.
                // Listeners hear onDestructiveMigration only after DeviceInfo is already dropped.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and user callbacks run, so both already see
                // the opened connection.
                mDatabase = db;
                // The tracker's bookkeeping is initialised on this connection before any onOpen
                // callback can query or write.
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops full-text-search sync triggers before migrations run. This schema
                // registers no shadow tables, so there are none of its own to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected description of DeviceInfo: 15 columns, all marked not-null.
                // Only id has primary-key position 1; every other column has position 0.
                final HashMap<String, TableInfo.Column> _columnsDeviceInfo = new HashMap<String, TableInfo.Column>(15);
                _columnsDeviceInfo.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("defaultInterval", new TableInfo.Column("defaultInterval", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("deviceType", new TableInfo.Column("deviceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("funcType", new TableInfo.Column("funcType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("gsensorDuration", new TableInfo.Column("gsensorDuration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("gsensorInterval", new TableInfo.Column("gsensorInterval", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("gsensorSensitivity", new TableInfo.Column("gsensorSensitivity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("keyDuration", new TableInfo.Column("keyDuration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("keyInterval", new TableInfo.Column("keyInterval", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("modifyTime", new TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("txPower", new TableInfo.Column("txPower", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeviceInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty because the entity declares no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceInfo = new TableInfo("DeviceInfo", _columnsDeviceInfo, _foreignKeysDeviceInfo, _indicesDeviceInfo);
                // Reads the table as it exists on disk. Any difference in column name, type,
                // nullability or key position fails validation, and the message shows the expected
                // and found descriptions together.
                final TableInfo _existingDeviceInfo = TableInfo.read(db, "DeviceInfo");
                if (!_infoDeviceInfo.equals(_existingDeviceInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "DeviceInfo(com.brinovia.feasybeacon.logic.model.DeviceInfo).\n"
                            + " Expected:\n" + _infoDeviceInfo + "\n"
                            + " Found:\n" + _existingDeviceInfo);
                }
                // The message is null because Room reads it only when valid is false.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e88b06db8243d5c6a422262a11512f21", "130252c55176cd6ed1b29d1c98243cd6");
        // The database file name and the callback come from config. The factory in config decides
        // which SQLite helper implementation is used, and nothing is opened here yet.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no FTS shadow tables and no views, so DeviceInfo is the only table whose
        // changes notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceInfo");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE keeps the table and its AUTOINCREMENT counter, so after deleting ids 1 to 5
            // the next insert still gets id 6.
            _db.execSQL("DELETE FROM `DeviceInfo`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM run after the transaction ends, even if the delete threw.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converters each DAO needs, so Room can check that every one of them was
        // supplied to the builder.
        _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty set: no auto-migration specs are declared.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty list: no automatic migrations are declared between schema versions.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public DeviceDao deviceDao() {
        // Double-checked locking. The common path returns the cached DAO without a lock. The
        // re-check inside synchronized stops two racing threads from each creating an instance.
        if (_deviceDao != null) {
            return _deviceDao;
        } else {
            synchronized(this) {
                if(_deviceDao == null) {
                    _deviceDao = new DeviceDao_Impl(this);
                }
                return _deviceDao;
            }
        }
    }
}
