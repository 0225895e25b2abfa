/*
 * Builds text by joining prefix, the existing table info, mid and the incoming table info through
 * their string forms.
 */
package app.room.util;

public final class TableInfoFormatter {
    public static String concatTableInfo(
            String prefix, androidx.room.util.TableInfo existing, String mid, androidx.room.util.TableInfo incoming) {
        return prefix + existing + mid + incoming;
    }
}
