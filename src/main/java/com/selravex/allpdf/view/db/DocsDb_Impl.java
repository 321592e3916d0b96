/*
 * Implements the Room database for a single `docs` table, which stores one row per document with a
 * unique path. Room calls createOpenHelper, and the delegate inside it creates the schema on first
 * open, checks the on-disk table against the expected schema on later opens, and records the open
 * database before starting invalidation tracking. The DDL in createAllTables and the TableInfo
 * built in onValidateSchema describe the same table, so a change to one must be made in the other
 * as well. docDao lazily creates one shared DAO for all callers.
 */
package com.selravex.allpdf.view.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.DocDao;
import dao.DocDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DocsDb_Impl extends DocsDb {
    /**
     * Volatile so that a DAO published inside the synchronized block in docDao is seen fully built
     * by threads that read it without taking the lock.
     */
    public volatile DocDao_Impl _docDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "docs");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The `path` default of '' and `uri`/`reserveText` being nullable must match the
                // Column entries in onValidateSchema, or validation fails on the next open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `docs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL DEFAULT '', `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `uri` TEXT, `page` INTEGER NOT NULL, `recentTime` INTEGER NOT NULL, `readCount` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, `bookmark` INTEGER NOT NULL, `bookmarkTime` INTEGER NOT NULL, `removed` INTEGER NOT NULL, `removedTime` INTEGER NOT NULL, `fromPick` INTEGER NOT NULL, `reserveText` TEXT, `reserveInt` INTEGER NOT NULL, `reserveLong` INTEGER NOT NULL)");
                // Makes path unique, so two rows can never share a path; an insert with an
                // existing path fails unless the DAO chooses a conflict strategy.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_docs_path` ON `docs` (`path`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash into row 42 so later opens can compare it with the hash
                // passed to RoomOpenHelper below and detect a schema change.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6be5f162ce949b8322bf5cf052c04d3')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `docs`");
                DocsDb_Impl database = DocsDb_Impl.this;
                List callbacks = database.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // the callbacks have nothing to do here; each is only null-checked
                        database.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                DocsDb_Impl database = DocsDb_Impl.this;
                List callbacks = database.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        // the callbacks have nothing to do here; each is only null-checked
                        database.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised so that the
                // tracker and callbacks work on the same open database.
                DocsDb_Impl.this.mDatabase = db;
                DocsDb_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = DocsDb_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        DocsDb_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columns = new HashMap<>(20);
                // The primary key position 1 marks `id` as the only key column; every other column
                // uses 0.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default is given as the SQL literal '' so that it compares equal to the
                // DEFAULT clause in the CREATE TABLE statement.
                columns.put("path", new TableInfo.Column("path", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                columns.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("recentTime", new TableInfo.Column("recentTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("readCount", new TableInfo.Column("readCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("isLock", new TableInfo.Column("isLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("bookmarkTime", new TableInfo.Column("bookmarkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("removed", new TableInfo.Column("removed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("removedTime", new TableInfo.Column("removedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("fromPick", new TableInfo.Column("fromPick", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("reserveText", new TableInfo.Column("reserveText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("reserveInt", new TableInfo.Column("reserveInt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("reserveLong", new TableInfo.Column("reserveLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(1);
                // The expected unique index must match the one created in createAllTables by name,
                // uniqueness, column and ASC order.
                indices.add(new TableInfo.Index("index_docs_path", true, Arrays.asList(new String[]{"path"}),
                        Arrays.asList(new String[]{"ASC"})));
                TableInfo expected = new TableInfo("docs", columns, foreignKeys, indices);
                TableInfo existing = TableInfo.read(db, "docs");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            "docs(com.selravex.allpdf.view.db.data.DocEntity).\n Expected:\n" + expected + "\n Found:\n"
                            + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops FTS sync triggers before a migration runs; this table has none, so the
                // call only matters if FTS tables are added later.
                DBUtil.dropFtsSyncTriggers(db);
            }
        }, "a6be5f162ce949b8322bf5cf052c04d3", "a0168d64f1a9b66c0448bb582d50b815");
        Context context = config.context;
        String name = config.name;
        // openHelper is passed as the callback, so the platform helper sends its create, open and
        // upgrade events through the delegate above.
        SupportSQLiteOpenHelper.Configuration configuration =
                new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false);
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list: this version defines no auto-migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final void clearAllTables() {
        // Deletes all rows from `docs`; false tells Room there are no foreign keys to disable
        // first.
        super.performClear(false, "docs");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // DocDao is registered with an empty list because it needs no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DocDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final DocDao docDao() {
        if (_docDao != null) {
            return _docDao;
        }
        synchronized (this) {
            if (_docDao == null) {
                _docDao = new DocDao_Impl(this);
            }
            return _docDao;
        }
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set because no auto-migration specs are used.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }
}
