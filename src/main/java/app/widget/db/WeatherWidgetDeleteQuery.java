/*
 * Holds a shared DELETE by id for WeatherWidgetData, with one placeholder the caller binds before
 * each execution.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WeatherWidgetDeleteQuery extends SharedSQLiteStatement {
    public WeatherWidgetDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM WeatherWidgetData WHERE id = ?";
    }
}
