/*
 * Runs the app's one-time startup once the user has accepted the agreement. It sets up the API
 * client, Sentry crash reporting, device identity and a chained uncaught-exception handler, then
 * analytics, Rx error handling, the current user and billing. Steps run in a fixed order on the
 * calling thread, and some depend on earlier ones: identity preferences must be assigned before
 * the stored crash-library version is read. Process-wide flags in InitFlags and TrackingConfig
 * stop Sentry and analytics from being set up twice.
 */
package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.core.content.getSystemService
import androidx.lifecycle.distinctUntilChanged
import app.analytics.DeviceIdParams
import app.analytics.EventNameExtractor
import app.analytics.EventTracker
import app.analytics.TrackingConfig
import app.billing.BillingManager
import app.config2.AppSettings
import app.sydanor.SydaNorStarter
import app.http.ApiClient
import app.identity2.CrashHandler
import app.identity2.CrashLibSkipMessage
import app.identity2.IdentityHolder
import app.identity2.InitFailMessage
import app.identity2.InitResultMessage
import app.identity2.RiskyDeviceMessage
import app.identity2.UuidLoader
import app.init.ProcessInitializer as InitAppInitializer
import app.looker.Looker
import app.network2.ApiClientFactory
import app.sentry.SentryConfigurator
import app.sentry.SentryExceptionReporter
import app.sentry.SentryExtraReporter
import app.user.UserManager
import app.util.DefaultAnalytics
import app.util.AnalyticsHolder
import app.util.IdentityPreferences
import app.widget10.ChannelResolver
import analytics.SensorsAnalytics
import io.belvinor.android.box.arch.AppLifecycle
import io.belvinor.android.box.data.User
import io.sentry.android.core.SentryAndroid
import io.reactivex.plugins.RxJavaPlugins
import com.bun.miitmdid.core.MdidSdkHelper

object AppInitializer {

    /**
     * Set to true before any setup step runs, so a second call returns early even if a later step
     * threw. It is never reset.
     */
    private var initialized = false

    /** True once [init] has run with the agreement accepted. */
    val isInitialized: Boolean
        get() = initialized

    @JvmStatic
    fun init(app: Application) {
        val agreed = AppSettings.agreement.get()
        // Without the agreement, nothing is set up and the flag stays false, so a later call after
        // acceptance still runs everything.
        if (initialized || !agreed) return
        initialized = true

        // Api client
        ApiClientFactory.init(app, ExpiredLoginHandler)

        // sentry
        if (!InitFlags.initialized) {
            app.getSharedPreferences(
                app.packageName + ".interProcessInfo",
                Context.MODE_PRIVATE
            )
            // Keeps the failure from the first Sentry attempt so it can be reported once Sentry is
            // running on the fallback configuration.
            var initSentryException: NullPointerException? = null

            try {
                SentryAndroid.init(app, SentryConfigurator(true))
            } catch (e: NullPointerException) {
                initSentryException = e
                SentryAndroid.init(app, SentryConfigurator(false))
            }
            Looker.installed = true
            // On API 28 and above the process name is read directly. Older versions match this pid
            // in the running-process list, and an empty string results if nothing matches or the
            // lookup throws.
            val pkgName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                try {
                    val activityManager =
                        app.getSystemService<ActivityManager>()
                    val procList = activityManager?.runningAppProcesses.orEmpty()
                    procList.find { it.pid == Process.myPid() }?.processName.orEmpty()
                } catch (e: Exception) {
                    ""
                }
            }
            val extraReporter = SentryExtraReporter(pkgName)
            if (Looker.installed) {
                if (!Looker.debug) {
                    extraReporter()
                }
            } else {
                Log.e("Looker", "Looker Not Installed!! when setExtra(key, value)")
            }
            // The original exception is wrapped as the cause, so the report keeps its stack trace.
            if (initSentryException != null) {
                val exceptionReporter = SentryExceptionReporter(
                    IllegalStateException(
                        "init fails, so we disable systemEventBreadcrumbs",
                        initSentryException
                    )
                )
                if (Looker.installed) {
                    if (!Looker.debug) {
                        exceptionReporter()
                    }
                } else {
                    Log.e("Looker", "Looker Not Installed!! when logException")
                }
            }
            // Marks Sentry setup as done for the process, so a later call skips this whole block.
            InitFlags.initialized = true
        }

        Looker.debug = com.blankj.utilcode.util.AppUtils.isAppDebug()

        // device id
        IdentityHolder.initialized = com.blankj.utilcode.util.AppUtils.isAppDebug()
        IdentityPreferences.sp = app.getSharedPreferences("identity", Context.MODE_PRIVATE)
        // The identity preferences are assigned first because UuidLoader and the crash-library
        // check below read from them.
        IdentityHolder.dispatchValueUpdate(UuidLoader)

        // crash handler, keeping the previous one
        CrashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)

        // On x86 ABIs the device-id SDK is never initialised, and only a warning is logged.
        if (Build.CPU_ABI.startsWith("x86")) {
            IdentityHolder.logger.log(Log.WARN, "", RiskyDeviceMessage, null)
        } else {
            // The SDK is also skipped when the stored version string matches. Any Throwable from
            // InitSdk is caught and logged, so startup continues.
            if (IdentityPreferences.sp.getString("last_crash_lib_version", null) == "2.2.3") {
                IdentityHolder.logger.log(Log.WARN, "", CrashLibSkipMessage, null)
            } else {
                try {
                    val ret = MdidSdkHelper.InitSdk(
                        app,
                        IdentityHolder.initialized,
                        IdentityHolder.dispatcher
                    )
                    IdentityHolder.logger.info(InitResultMessage(ret))
                } catch (e: Throwable) {
                    IdentityHolder.logger.error(e, InitFailMessage)
                }
            }
        }

        // The observer receives only identity values that differ from the previous one.
        // observeForever attaches it without a lifecycle owner, so it is never removed here.
        IdentityHolder.identityLiveData.distinctUntilChanged()
            .observeForever(UserChangeObserver())

        InitAppInitializer.init(app)

        // sensorsAnalytics init
        if (!TrackingConfig.enabled) {
            app.apply {
                val sa = SensorsAnalytics(
                    this,
                    com.blankj.utilcode.util.AppUtils.isAppDebug(),
                    EventNameExtractor,
                    mapOf(
                        "market" to ChannelResolver.getChannel(),
                        "package_name" to packageName
                    ),
                    DeviceIdParams
                )
                AnalyticsHolder.tracker = sa
                sa.setFlushPolicyAll()
                (AnalyticsHolder.tracker ?: DefaultAnalytics)
                    .addListener(EventTracker())
            }
            TrackingConfig.enabled = true
        }

        SydaNorStarter.start(app)

        // Rx errors that reach no subscriber go to RxErrorHandler instead of RxJava's default of
        // rethrowing them.
        RxJavaPlugins.setErrorHandler(RxErrorHandler)

        // initialize the user provider
        UserManager.getInstance()

        // Refetches the profile for WeChat logins. The subscription has no error callback, so a
        // failure goes to the RxErrorHandler set above.
        if (UserManager.isWechatLogin()) {
            val request = ApiClient.get(User::class.java, "/v1/users/me").toObservable()
            request.doOnNext(UserUpdateConsumer(0)).subscribe()
        }

        // Billing
        AppLifecycle.listeners.add(BillingManager)

        // The headset pop-up's listener runs again while the pop-up is switched on.
        io.belvinor.android.box.ui.bluetooth.BluetoothHeadsetService.sync(app)
    }
}
