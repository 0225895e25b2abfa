/*
 * Initialises AppInfo, builds the WidgetConfigFragment helper from it, and subscribes a
 * ForegroundListener to the application-wide AppStateMonitor. From then on, visibility changes
 * reach the helper through that listener.
 */
package app.auth;

import android.app.Application;
import android.content.Context;

import appinfo.AppInfo;
import appstate.AppStateMonitor;

/**
 * Creates the helper and registers a listener for app visibility changes.
 */
public final class ForegroundBinder {

    public final WidgetConfigFragment helper;

    public ForegroundBinder(AppInfo info) {
        // init() runs first, because the context read on the next line comes from the initialised
        // info.
        info.init();
        Context context = info.context;

        helper = new WidgetConfigFragment(info);
        AppStateMonitor.init((Application)context.getApplicationContext());
        AppStateMonitor detector = AppStateMonitor.instance;

        ForegroundListener appStateListener = new ForegroundListener(this);
        detector.getClass();
        // Adds to the listener list under the monitor's own lock, so the add does not race other
        // code that locks the same monitor.
        synchronized (detector) {
            detector.listeners.add(appStateListener);
        }
    }

}
