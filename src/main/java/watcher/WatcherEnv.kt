package watcher

import android.content.Context
import android.os.Handler
import app.shortcut.AppGlobals
import io.belvinor.android.sdk.watcher.core.view.SydaNorView

/**
 * The watcher's view of the app globals: its context and handler are AppGlobals' own, so the
 * float board and panels see what SydaNorStarter sets here.
 */
object WatcherEnv {

    var ctx: Context
        get() = AppGlobals.appContext
        set(value) {
            AppGlobals.appContext = value
        }

    var handler: Handler
        get() = AppGlobals.mainHandler
        set(value) {
            AppGlobals.mainHandler = value
        }

    object Registry {
        /** Plugins attached by SydaNorStarter. */
        val plugins: MutableList<WatcherPlugin> = ArrayList()

        /** The float shortcut views; the same list as AppGlobals.ShortcutRegistry.sydaNorViews. */
        val shortcutViews: MutableList<SydaNorView>
            get() = AppGlobals.ShortcutRegistry.sydaNorViews
    }
}

/** A part of the watcher that is handed the app context when the watcher starts. */
interface WatcherPlugin {
    fun attach(context: Context)
}
