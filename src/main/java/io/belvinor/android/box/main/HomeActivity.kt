/*
 * Hosts the home screen: createFragment supplies HomeFragment to FragHubActivity. onInitialize
 * sets isReady2 and opens any link in the launch intent. Until that flag is set, onNewIntent
 * ignores incoming intents; after it, both the data URI and the url extra of each new intent are
 * opened. Finishing or skipping the guide flow reports the widgets in use, uploads device info
 * when needed, reloads config and then checks the install channel.
 */
package io.belvinor.android.box.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import app.analytics.Tracker
import app.analytics.events.ContentListEvent
import io.belvinor.android.box.base.FragHubActivity
import app.config2.AppSettings
import app.config2.ConfigLoader
import errors.InvalidChannelException
import app.explore.handler.GuideFlow
import app.home.HomeFragment
import app.pager.BaseFragment
import app.widget10.AppHelper
import app.widget10.ChannelResolver
import app.widget10.DeviceInfoUploader
import app.widget10.SettingsStore
import app.widget6.BaseBoxWidget
import app.widget6.BoxWidgetManager

class HomeActivity : FragHubActivity() {

    /** 是否可以接收新intent */
    var isReady2 = false

    /**
     * Phone model info and CPU info are each uploaded when the stored value is empty, its OK flag
     * is false, or the stored config version is below 9. The version is set to 9 only after both
     * checks, so with a stored 8 both uploads run once. Later launches upload only on empty or
     * unconfirmed data.
     */
    fun requestStartupPermissions() {
        var modelInfo = SettingsStore.getPhoneModelInfo()
        if (modelInfo.isEmpty() || !AppSettings.phoneModelInfoIsOk.get() || (AppSettings.lastConfigUpdateVersion.get() as Number).toInt() < 9) {
            DeviceInfoUploader.uploadPhoneInfo(this)
        }
        modelInfo = SettingsStore.getPhoneCpuInfo()
        if (modelInfo.isEmpty() || !AppSettings.phoneCpuInfoIsOk.get() || (AppSettings.lastConfigUpdateVersion.get() as Number).toInt() < 9) {
            DeviceInfoUploader.uploadCpuInfo(this)
        }

        AppSettings.lastConfigUpdateVersion.set(9)

    }

    override fun createGuideDialog(): GuideFlow {
        return object : GuideFlow(this) {
            override fun onFinish() {
                BoxWidgetManager.trackUseCheckIfNeeded()
                doFinish()
            }

            override fun onSkip() {
                doFinish()
            }

            fun doFinish() {
                // 埋点统计：使用中的组件
                val boxWidgets: Collection<BaseBoxWidget<*>> =
                    BoxWidgetManager.widgets.values

                // A widget counts only if hasWidget is true. Locked types get a common_ prefix, so
                // a locked widget with trackName clock is reported as common_clock.
                val widgetIds = boxWidgets.filter { it.hasWidget() }.map { widget ->
                        val match = "common_".takeIf { widget.isLockedType() } ?: ""
                        "$match${widget.trackName}"
                    }
                Tracker.trackEvent("use_widget", ContentListEvent(widgetIds))
                // Upload failures are printed and swallowed so config loading and the channel
                // check still run.
                try {
                    requestStartupPermissions()
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
                ConfigLoader.loadConfig(null, true)

                val context: Context = this@HomeActivity
                // Online means the active network reports Wi-Fi, cellular or Ethernet transport. A
                // missing manager or missing capabilities gives false, and an exception counts as
                // online.
                val online: Boolean = try {
                    val connectivityManager =
                        ContextCompat.getSystemService(context, ConnectivityManager::class.java)
                    if (connectivityManager == null) {
                        false
                    } else {
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            ?.let {
                                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        || it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        || it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            } == true
                    }
                } catch (th2: Exception) {
                    // 检测失败时按在线处理
                    true
                }
                // Offline devices skip the check. When online, a non-Google Play channel throws
                // InvalidChannelException out of doFinish, and so out of onFinish or onSkip.
                if (online && !ChannelResolver.isGooglePlay()) {
                    throw InvalidChannelException()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (this.isReady2) {
            val continuePath = intent.getStringExtra("url")
            var data = intent.dataString
            if (data != null) {
                AppHelper.openUrl(this, data)
            }
            if (continuePath != null) {
                AppHelper.openUrl(this, continuePath)
            }
        }
    }

    override fun createFragment(): BaseFragment {
        return HomeFragment()
    }

    /**
     * isReady2 is set before the launch links are handled, so later intents take the onNewIntent
     * path; any intent delivered earlier was dropped.
     */
    override fun onInitialize() {
        isReady2 = true
        val continuePath = intent.getStringExtra("url")
        val data = intent.dataString
        if (data != null) {
            AppHelper.openUrl(this, data)
        }
        if (continuePath != null) {
            AppHelper.openUrl(this, continuePath)
        }
    }
}
