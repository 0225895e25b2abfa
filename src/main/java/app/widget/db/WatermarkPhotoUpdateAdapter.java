/*
 * Rewrites every column of the WatermarkPhotoDBData row whose id matches the entity, taking all
 * six values from the passed object.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WatermarkPhotoData;

public final class WatermarkPhotoUpdateAdapter extends EntityDeletionOrUpdateAdapter<WatermarkPhotoData> {
    public WatermarkPhotoUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // The id appears twice, as the first SET value and again in the WHERE clause, so the row
        // is found and keeps its id. OR ABORT makes a constraint violation throw and undo the
        // statement.
        return "UPDATE OR ABORT `WatermarkPhotoDBData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`imagePath` = ?,`iconImagePath` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, WatermarkPhotoData watermarkPhotoData) {
        supportSQLiteStatement.bindLong(1, (long) watermarkPhotoData.id);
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
        // Index 7 fills the WHERE placeholder with the same id bound at index 1; for id 5 the
        // statement runs as SET id = 5, ... WHERE id = 5, and it affects 0 rows if no row 5
        // exists.
        supportSQLiteStatement.bindLong(7, (long) watermarkPhotoData.id);
    }
}
