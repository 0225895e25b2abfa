/*
 * Receives visibility changes from AppStateMonitor. When the app becomes visible, it cancels the
 * helper's pending runnable, and when it becomes hidden, it only null-checks the owner.
 */
package app.auth;

import appstate.AppStateMonitor;

public final class ForegroundListener implements AppStateMonitor.Listener {
    public final ForegroundBinder owner;

    public ForegroundListener(ForegroundBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onVisibilityChanged(boolean state) {
        if (state) {
            owner.getClass();
            WidgetConfigFragment output = owner.helper;
            // Removes only queued posts of this exact runnable instance. Callbacks that are
            // already running are not affected.
            output.handler.removeCallbacks(output.runnable);
        } else {
            owner.getClass();
            owner.getClass();
        }
    }
}
