/*
 * Puts the column into the map under key, then returns a new empty HashSet with the given initial
 * capacity, not tied to the map.
 */
package app.room.util;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public final class ColumnSetFactory {

    public static HashSet putColumnAndCreateSet(HashMap map, String key, TableInfo.Column value, int capacity) {
        map.put(key, value);
        return new HashSet(capacity);
    }
}
