/*
 * Opens the HTTP watcher's SQLite database at schema version 2 and hands out its capture DAO.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates the single
 * http_capture table and relays lifecycle events to registered callbacks. onOpen keeps the opened
 * database and starts the invalidation tracker built by createInvalidationTracker.
 * getHttpCaptureDao creates one HttpCaptureDaoImpl per database instance on first use, and
 * clearAllTables deletes every capture and compacts the file.
 */
package io.belvinor.android.sdk.watcher.http.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.capture.HttpCaptureDao;
import app.capture.HttpCaptureDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of the HTTP watcher's database (one table, http_capture, every column NOT
 * NULL as the entity's Kotlin fields are), written in the form Room's compiler gives, since the
 * build runs no annotation processor. Room loads it by name.
 */
public final class FloatHttpDatabase_Impl extends FloatHttpDatabase {
  private volatile HttpCaptureDao _httpCaptureDao;

  @NonNull
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 2 with the file's schema version, and the hash that follows
    // must equal the one createAllTables stores in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // id is a TEXT primary key without AUTOINCREMENT, so each row's key comes from the caller.
        // Every one of the 18 columns is NOT NULL with no default, so each insert must supply them
        // all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `http_capture` (`id` TEXT NOT NULL, `requestTime` INTEGER NOT NULL, `url` TEXT NOT NULL, `host` TEXT NOT NULL, `path` TEXT NOT NULL, `method` TEXT NOT NULL, `requestHeader` TEXT NOT NULL, `responseHeader` TEXT NOT NULL, `requestContentType` TEXT NOT NULL, `responseContentType` TEXT NOT NULL, `statusCode` INTEGER NOT NULL, `message` TEXT NOT NULL, `duration` INTEGER NOT NULL, `requestContentLength` INTEGER NOT NULL, `responseContentLength` INTEGER NOT NULL, `responseBody` TEXT NOT NULL, `requestBody` TEXT NOT NULL, `error` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id makes INSERT OR REPLACE overwrite the stored hash instead of adding a
        // second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d1c3f0a52b64e1f9a0c8e2b4d6f8a10')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Used when Room discards the schema: the table is dropped first, then every registered
        // callback is told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `http_capture`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        // Callbacks hear onCreate only after createAllTables has built the table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // The database is stored before the tracker starts, so invalidation and the callbacks work
        // on this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Removes any full-text sync triggers in the file before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      /** The http_capture table in the file must match the entity exactly. */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // The map holds eighteen entries, sized to match. The boolean is the NOT NULL flag and the
        // number is the primary-key position, so only id has 1. For example, a file whose
        // statusCode column allowed NULL would differ here and fail validation.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(18);
        _columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("requestTime", new TableInfo.Column("requestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("requestHeader", new TableInfo.Column("requestHeader", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("responseHeader", new TableInfo.Column("responseHeader", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("requestContentType", new TableInfo.Column("requestContentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("responseContentType", new TableInfo.Column("responseContentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("statusCode", new TableInfo.Column("statusCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("requestContentLength", new TableInfo.Column("requestContentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("responseContentLength", new TableInfo.Column("responseContentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("responseBody", new TableInfo.Column("responseBody", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("requestBody", new TableInfo.Column("requestBody", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("error", new TableInfo.Column("error", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("http_capture", _columns, _foreignKeys, _indices);
        // TableInfo.read describes the table as it is in the file, and equals compares columns,
        // foreign keys and indices together.
        final TableInfo _existing = TableInfo.read(_db, "http_capture");
        if (!_info.equals(_existing)) {
          // The message names the entity class and prints both descriptions, so the differing
          // column can be found.
          return new RoomOpenHelper.ValidationResult(false, "http_capture(io.belvinor.android.sdk.watcher.http.domain.HttpCapture).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7d1c3f0a52b64e1f9a0c8e2b4d6f8a10", "7d1c3f0a52b64e1f9a0c8e2b4d6f8a10");
    // The open helper is named by configuration.name and made by the factory the database was
    // configured with.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @NonNull
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only http_capture is watched, and there are no views or shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "http_capture");
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete is committed inside Room's transaction, and the finally still ends the
      // transaction if the delete throws.
      _db.execSQL("DELETE FROM `http_capture`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint moves committed pages into the main file, and VACUUM then shrinks it.
      // VACUUM runs only when no enclosing transaction is open, as SQLite will not vacuum inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so it is listed with an empty list.
    _typeConvertersMap.put(HttpCaptureDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public HttpCaptureDao getHttpCaptureDao() {
    // The fast path reads the volatile field without locking, and the second null check inside the
    // lock makes concurrent first calls share one DAO.
    if (_httpCaptureDao != null) {
      return _httpCaptureDao;
    }
    synchronized (this) {
      if (_httpCaptureDao == null) {
        _httpCaptureDao = new HttpCaptureDaoImpl(this);
      }
      return _httpCaptureDao;
    }
  }
}
