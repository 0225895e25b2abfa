/*
 * Sends EventBus log messages to android.util.Log under the tag "EventBus". It turns
 * java.util.logging levels into Android priorities. It skips Level.OFF. A static probe records
 * whether the Log class can be loaded.
 */
package zh;

import android.support.v4.media.g;
import android.util.Log;

import java.util.logging.Level;

import yh.f;

public final class a_2 implements f {
    // Whether android.util.Log is available at runtime
    public static final boolean a;

    static {
        // The probe catches only ClassNotFoundException, so a missing class leaves the flag false
        // instead of failing class initialisation.
        boolean available = false;
        try {
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException unused) {
        }
        a = available;
    }

    // Maps a java.util.logging level to an android.util.Log priority
    public static int c(Level level) {
        // Worked mapping to Android priorities: FINEST 300 gives 2 (VERBOSE), FINE 500 gives 3
        // (DEBUG), INFO 800 gives 4, WARNING 900 gives 5, SEVERE 1000 gives 6.
        int intValue = level.intValue();
        if (intValue < 800) {
            return (intValue >= 500 && intValue < 800) ? 3 : 2;
        }
        if (intValue < 900) {
            return 4;
        }
        return intValue < 1000 ? 5 : 6;
    }

    @Override
    public final void a(Level level, String message) {
        // OFF has the value Integer.MAX_VALUE and would otherwise map to priority 6.
        if (level != Level.OFF) {
            Log.println(c(level), "EventBus", message);
        }
    }

    @Override
    public final void b(Level level, String message, Throwable throwable) {
        if (level != Level.OFF) {
            // The message, a newline and the throwable's stack trace are written as one log entry.
            Log.println(c(level), "EventBus", g.b(message, "\n").append(Log.getStackTraceString(throwable)).toString());
        }
    }
}
