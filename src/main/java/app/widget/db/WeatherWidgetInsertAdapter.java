/*
 * Maps one WeatherWidgetData onto the 13-column INSERT for its table; Room compiles the statement
 * once and calls bind for each entity, with each index matching its position in the column list.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WeatherWidgetData;

public final class WeatherWidgetInsertAdapter extends EntityInsertionAdapter<WeatherWidgetData> {
    public WeatherWidgetInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif stores an id of 0 as NULL, so SQLite generates the key for an INTEGER PRIMARY KEY
        // column; a non-zero id is used as given, and OR ABORT throws on a duplicate.
        return "INSERT OR ABORT INTO `WeatherWidgetData` (`id`,`family`,`type`,`name`,`updateTimeInMillis`,`data`,`yesterdayWeatherCode`,`yesterdayWeatherDay`,`todayWeatherCode`,`todayWeatherDay`,`isCentigrade`,`isDarkTheme`,`pattern`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherWidgetData weatherWidgetData) {
        supportSQLiteStatement.bindLong(1, (long) weatherWidgetData.id);
        // Nullable strings need bindNull, since bindString rejects null values.
        if (weatherWidgetData.family == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, weatherWidgetData.family);
        }
        if (weatherWidgetData.getType() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, weatherWidgetData.getType());
        }
        if (weatherWidgetData.name == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, weatherWidgetData.name);
        }
        // The numeric fields are primitives, so they are bound directly with no null branch; the
        // ints are widened to long.
        supportSQLiteStatement.bindLong(5, weatherWidgetData.updateTimeInMillis);
        if (weatherWidgetData.data == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, weatherWidgetData.data);
        }
        supportSQLiteStatement.bindLong(7, (long) weatherWidgetData.yesterdayWeatherCode);
        supportSQLiteStatement.bindLong(8, (long) weatherWidgetData.yesterdayWeatherDay);
        supportSQLiteStatement.bindLong(9, (long) weatherWidgetData.todayWeatherCode);
        supportSQLiteStatement.bindLong(10, (long) weatherWidgetData.todayWeatherDay);
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the DAO reads any
        // non-zero value back as true.
        supportSQLiteStatement.bindLong(11, weatherWidgetData.isCentigrade ? 1 : 0);
        supportSQLiteStatement.bindLong(12, weatherWidgetData.isDarkTheme ? 1 : 0);
        if (weatherWidgetData.pattern == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, weatherWidgetData.pattern);
        }
    }
}
