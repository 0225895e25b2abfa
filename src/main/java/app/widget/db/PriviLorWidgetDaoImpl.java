/*
 * Inserts, updates and deletes PriviLorWidgetData rows and offers no query. The constructor wires
 * one adapter per operation to the AppDb it is given. Each public method passes its argument
 * straight to that adapter between beginTransaction and endTransaction, and returns the adapter's
 * row id or row count.
 */
package app.widget.db;

import androidx.room.RoomDatabase;

import app.data.PriviLorWidgetData;
import io.belvinor.android.box.db.AppDb;

/**
 * Room access to PriviLorWidgetData rows. Each write below runs in its own transaction.
 */
public final class PriviLorWidgetDaoImpl implements ExtraDao {
  public final RoomDatabase __db;

  public final PriviLorWidgetInsertAdapter __insertionAdapterOfPriviLorWidgetData;

  public final PriviLorWidgetDeleteAdapter __deletionAdapterOfPriviLorWidgetData;

  public final PriviLorWidgetDataUpdateAdapter __updateAdapterOfPriviLorWidgetData;

  public PriviLorWidgetDaoImpl(AppDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfPriviLorWidgetData = new PriviLorWidgetInsertAdapter(__db);
    this.__deletionAdapterOfPriviLorWidgetData = new PriviLorWidgetDeleteAdapter(__db);
    this.__updateAdapterOfPriviLorWidgetData = new PriviLorWidgetDataUpdateAdapter(__db);
    new PriviLorWidgetDataDeleteStatement(__db);
  }

  /**
   * setTransactionSuccessful runs only if the adapter returns normally; an exception leaves the
   * transaction unmarked, so endTransaction rolls it back.
   */
  @Override
  public long insert(final PriviLorWidgetData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPriviLorWidgetData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple sums the rows each object's statement affected, so objects without a matching
   * row add 0.
   */
  @Override
  public int delete(final PriviLorWidgetData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfPriviLorWidgetData.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PriviLorWidgetData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfPriviLorWidgetData.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
