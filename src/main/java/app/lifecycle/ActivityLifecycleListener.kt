package app.lifecycle

import android.app.Activity

/**
 * A listener kept in AppLifecycle.listeners: told when an activity of the app starts or stops and
 * when the whole app moves to the foreground or background or goes away. Every member does nothing
 * unless overridden, so a listener overrides only what it needs.
 */
interface ActivityLifecycleListener {

    fun onActivityStarted(activity: Activity?) {}

    fun onActivityStopped(activity: Activity?) {}

    fun onAppCreated() {}

    fun onAppForeground() {}

    fun onAppBackground() {}

    fun onAppDestroyed() {}
}
