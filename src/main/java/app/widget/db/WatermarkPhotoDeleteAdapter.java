/*
 * Gives Room the DELETE statement and binding used when WatermarkPhotoData entities are removed; a
 * row is matched on id alone, so the other fields of the passed entity are ignored.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WatermarkPhotoData;

public final class WatermarkPhotoDeleteAdapter extends EntityDeletionOrUpdateAdapter<WatermarkPhotoData> {
    public WatermarkPhotoDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `WatermarkPhotoDBData` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, WatermarkPhotoData watermarkPhotoData) {
        supportSQLiteStatement.bindLong(1, (long) watermarkPhotoData.id);
    }
}
