/*
 * Supplies the per-entity DELETE used by WeatherWidgetDao2.delete; only the entity's id reaches
 * the statement, so a row is removed whenever its id matches, whatever its other stored values
 * are.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WeatherWidgetData;

public final class WeatherWidgetDeleteAdapter extends EntityDeletionOrUpdateAdapter<WeatherWidgetData> {
    public WeatherWidgetDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `WeatherWidgetData` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherWidgetData weatherWidgetData) {
        supportSQLiteStatement.bindLong(1, (long) weatherWidgetData.id);
    }
}
