/*
 * Overwrites all thirteen columns of the WeatherWidgetData row whose id matches the passed entity;
 * fields left null in the object become SQL NULL in the row.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WeatherWidgetData;

public final class WeatherWidgetUpdateAdapter extends EntityDeletionOrUpdateAdapter<WeatherWidgetData> {
    public WeatherWidgetUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // The id is bound in both SET and WHERE, so each row stays under its own key; OR ABORT
        // makes a constraint failure throw and roll back the statement.
        return "UPDATE OR ABORT `WeatherWidgetData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`updateTimeInMillis` = ?,`data` = ?,`yesterdayWeatherCode` = ?,`yesterdayWeatherDay` = ?,`todayWeatherCode` = ?,`todayWeatherDay` = ?,`isCentigrade` = ?,`isDarkTheme` = ?,`pattern` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherWidgetData weatherWidgetData) {
        supportSQLiteStatement.bindLong(1, (long) weatherWidgetData.id);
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
        // updateTimeInMillis is already a long and is bound unchanged; the weather code and day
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
        // true is written as 1 and false as 0, matching the != 0 test the DAO uses when it reads
        // these flags.
        supportSQLiteStatement.bindLong(11, weatherWidgetData.isCentigrade ? 1 : 0);
        supportSQLiteStatement.bindLong(12, weatherWidgetData.isDarkTheme ? 1 : 0);
        if (weatherWidgetData.pattern == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, weatherWidgetData.pattern);
        }
        // Index 14 is the WHERE placeholder and gets the same id as index 1; for id 3 the row with
        // id 3 is rewritten, and if no such row exists the update affects 0 rows.
        supportSQLiteStatement.bindLong(14, (long) weatherWidgetData.id);
    }
}
