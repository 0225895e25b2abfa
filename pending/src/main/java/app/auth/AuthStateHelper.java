/*
 * Persists an auth Status to a private shared-preferences file so it can be read back after the
 * process restarts, and clears that file again on request. saveStatus is static and needs no
 * instance, while clearAuthState goes through the shared singleton and its stored
 * WidgetEditFragment. Both methods use the same preferences name, so a clear removes exactly what
 * a save wrote.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import checks.Require;

import com.google.android.gms.common.api.Status;

/**
 * Stores an auth status in shared preferences so that it survives process death.
 */
public final class AuthStateHelper {

    public static final AuthStateHelper instance = new AuthStateHelper();

    public final WidgetEditFragment store;

    /**
     * Reads WidgetEditFragment.instance, and creates DownloadUrlEvent.instance only if it is still
     * null, so building several helpers keeps the first one.
     */
    public AuthStateHelper() {
        WidgetEditFragment output = WidgetEditFragment.instance;
        if (DownloadUrlEvent.instance == null) {
            DownloadUrlEvent.instance = new DownloadUrlEvent();
        }
        this.store = output;
    }

    /**
     * Mode 0 is MODE_PRIVATE. commit() writes synchronously, and its boolean result is ignored.
     * The timestamp records the moment of saving in wall-clock milliseconds.
     */
    public static void saveStatus(Context context, Status status) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0);
        SharedPreferences.Editor authResultEditor = prefs.edit();
        authResultEditor.putInt("statusCode", status.getStatusCode());
        authResultEditor.putString("statusMessage", status.getStatusMessage());
        authResultEditor.putLong("timestamp", System.currentTimeMillis());
        authResultEditor.commit();
    }

    public final void clearAuthState(Context context) {
        WidgetEditFragment storeHelper = this.store;
        // getClass() throws NullPointerException if no store was set, before any preferences are
        // touched.
        storeHelper.getClass();
        Require.notNull(context);
        SharedPreferences prefs = context
            .getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0);
        WidgetEditFragment.clear(prefs);
    }
}
