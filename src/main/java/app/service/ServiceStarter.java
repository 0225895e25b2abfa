/*
 * Starts a service in the foreground state through Context.startForegroundService, which needs API
 * 26.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

public final class ServiceStarter {
    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
