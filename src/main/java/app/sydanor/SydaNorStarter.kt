/*
 * Runs only in debug builds. It points WatcherEnv at the application context and a new Handler,
 * then enables and starts PluginManager. It adds the plugin and a SydaNorView to the WatcherEnv
 * registries unless they are already there. Finally it sends a local "intent_notify_cell"
 * broadcast and sets initialized.
 */
package app.sydanor

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.AppUtils
import io.belvinor.android.sdk.watcher.core.view.SydaNorView
import manager.PluginManager
import watcher.WatcherEnv

object SydaNorStarter {

  @JvmField
  var initialized = false

  @JvmStatic
  fun start(application: Context) {
    if (!AppUtils.isAppDebug()) return

    WatcherEnv.ctx = application.applicationContext
    // The no-argument Handler binds to the calling thread's Looper, so start must be called on a
    // thread that has one.
    WatcherEnv.handler = Handler()
    PluginManager.enabled = true
    val plugin = PluginManager.getPlugin()
    plugin.attach(WatcherEnv.ctx)
    val plugins = WatcherEnv.Registry.plugins
    if (!plugins.contains(plugin)) {
      plugins.add(plugin)
    }
    PluginManager.start()
    val view = SydaNorView(application)
    val shortcutViews = WatcherEnv.Registry.shortcutViews
    if (!shortcutViews.contains(view)) {
      shortcutViews.add(view)
    }
    LocalBroadcastManager.getInstance(WatcherEnv.ctx)
      .sendBroadcast(Intent("intent_notify_cell"))
    initialized = true
  }
}
