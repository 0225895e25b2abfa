/*
 * Sets up the application differently for each process. The main process gets the
 * SharedPreferences-backed store, activity and process lifecycle tracking, the splash ad listener,
 * the widget registry and the app initializer. Every other process gets process-level init, the
 * API client and an error reporter, plus an extra log sink and starter when the app is debuggable.
 * The application also owns a lazily created ViewModelStore for application-scoped view models.
 */
package io.belvinor.android.box

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.core.state.d_2
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.core.AppHolder
import app.core.AppInitializer
import app.core.ContextHolder
import app.core.action
import app.device2.ProcessChecker
import app.error.ErrorReporter
import app.sydanor.SydaNorStarter
import app.init.ProcessInitializer
import app.kv.KvStore
import app.locale.LocaleUtil
import app.log.LogSink
import app.log.LoggerHub
import app.logsink.IfNetSink
import app.network2.ApiClientFactory
import app.splash.SplashAdHelper
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.AppUtils
import com.tencent.mmkv.MMKV
import io.belvinor.android.box.arch.AppLifecycle

@StabilityInferred(parameters = 0)
class MainApplication : Application(), ViewModelStoreOwner {

  /**
   * The base context is wrapped with the locale before super sees it, so the application context
   * uses that locale from the very start.
   */
  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(LocaleUtil.applyLocale(base))
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Sets the locale on the application again after every configuration change.
    LocaleUtil.applyLocale(this)
  }

  override fun onCreate() {
    super.onCreate()
    AppHolder.context = this

    // From Android P, WebView data directories can't be shared between processes. Any process
    // whose name differs from the package name, meaning a non-main process, gets its process name
    // as a suffix.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val processName = Application.getProcessName()
      if (packageName != processName) { // The default app process name is package name.
        WebView.setDataDirectorySuffix(processName)
      }
    }

    // The store and the lifecycle observers are registered only in the main process, so other
    // processes never set AppHolder.store.
    if (ProcessChecker.isMainProcess(this)) {
      AppHolder.store = KvStore(
        checkNotNull(getSharedPreferences("box_store", Context.MODE_PRIVATE)) {
          "context.getSharedPreferences(String, Int) returned null!"
        }
      )
      registerActivityLifecycleCallbacks(AppLifecycle)
      ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycle)
    }

    val kvLazy = SettingsStore.kvLazy
    MMKV.initialize(this)
    AppUtils.isAppDebug()

    if (ProcessChecker.isMainProcess(this)) {
      ContextHolder.context = this
      AppLifecycle.listeners.add(SplashAdHelper)
      // The widget registry (an AppComponent) is set up once the application context exists, so
      // widget lookups and the bulk refresh after a user change find every widget type.
      BoxWidgetManager.init(this)
      AppInitializer.init(this)
    } else {
      if (AppUtils.isAppDebug()) {
        LoggerHub.sinks.addAll(arrayOf<LogSink>(IfNetSink(AppUtils.isAppDebug())))
        SydaNorStarter.start(this)
      }
      ProcessInitializer.init(this)
      ApiClientFactory.init(this, action)
      ErrorReporter.apply {
        reporter = d_2(0)
      }
    }
  }

  /**
   * Built on the first read of viewModelStore, so a single store lasts for the life of the
   * process.
   */
  private val viewModelStoreLazy: Lazy<ViewModelStore> = lazy { ViewModelStore() }

  override val viewModelStore: ViewModelStore
    get() = viewModelStoreLazy.value
}
