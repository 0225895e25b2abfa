package app.service2

import androidx.lifecycle.LifecycleService

/**
 * Overrides must call super so LifecycleService dispatches its lifecycle events.
 */
class BoxLifecycleService : LifecycleService(){

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
