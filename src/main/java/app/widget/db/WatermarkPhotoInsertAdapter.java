/*
 * Writes one WatermarkPhotoData as a new WatermarkPhotoDBData row; Room prepares the query once
 * and calls bind for each entity, with indexes 1 to 6 following the column list.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WatermarkPhotoData;

public final class WatermarkPhotoInsertAdapter extends EntityInsertionAdapter<WatermarkPhotoData> {
    public WatermarkPhotoInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, letting SQLite pick a new rowid for an INTEGER
        // PRIMARY KEY; a non-zero id is kept as given, and OR ABORT throws if that id already
        // exists.
        return "INSERT OR ABORT INTO `WatermarkPhotoDBData` (`id`,`family`,`type`,`name`,`imagePath`,`iconImagePath`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, WatermarkPhotoData watermarkPhotoData) {
        supportSQLiteStatement.bindLong(1, (long) watermarkPhotoData.id);
        // Null strings go through bindNull because bindString rejects null; a null field is stored
        // as SQL NULL and the DAO reads it back as null.
        if (watermarkPhotoData.family == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, watermarkPhotoData.family);
        }
        if (watermarkPhotoData.getType() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, watermarkPhotoData.getType());
        }
        if (watermarkPhotoData.name == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, watermarkPhotoData.name);
        }
        if (watermarkPhotoData.imagePath == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, watermarkPhotoData.imagePath);
        }
        if (watermarkPhotoData.iconImagePath == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, watermarkPhotoData.iconImagePath);
        }
    }
}
