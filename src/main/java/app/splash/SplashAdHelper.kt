/*
 * Watches activity starts and stops to decide when to put the splash ad screen in front of the
 * app. startedCount rises on each start and falls on each stop; when it reaches zero,
 * lastBackgroundTime is stamped. On a later start from zero, after more than the configured
 * interval away and not on SplashActivity itself, non-VIP users are checked against the daily load
 * limit before SplashActivity is launched with a flag telling it not to open the main page itself.
 */
package app.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.config.FeatureFlags
import app.config2.AppSettings
import app.time.isSameDay
import app.lifecycle.ActivityLifecycleListener
import app.user.UserManager
import app.util.BundleUtils
import app.widget10.AppUtils
import app.widget10.SettingsStore
import io.belvinor.android.box.main.SplashActivity
import java.util.concurrent.atomic.AtomicInteger

// 启动开屏广告的触发逻辑
object SplashAdHelper : ActivityLifecycleListener {
    @JvmField
    val startedCount = AtomicInteger(0)
    @JvmField
    var lastBackgroundTime: Long = 0
    @JvmField
    var lastShowTime: Long = 0

    @JvmStatic
    fun recordShowTime() {
        if (!AppSettings.appAgreement.get()) return
        lastShowTime = System.currentTimeMillis()
    }

    override fun onActivityStarted(activity: Activity?) {
        if (activity == null) return
        BundleUtils.log {
            "SplashAdHelper ${startedCount.get()}  ${System.currentTimeMillis()} $lastBackgroundTime  $activity"
        }
        // 从后台恢复指定时间后，显示开屏广告
        val showInterval: Int = SettingsStore.getStoredValue(600, "key_daily_open_ads_show_interval")
        // lastShowTime advances only after more than showInterval seconds, and recordShowTime also
        // requires the accepted user agreement.
        if ((System.currentTimeMillis() - lastShowTime) / 1000 > showInterval) {
            recordShowTime()
        }
        if (!FeatureFlags.disallowSplashAd) {
            // Only a return from the background qualifies: no other started activity, away longer
            // than showInterval (default 600, so 601 seconds passes) and not the splash screen;
            // every early exit still increments startedCount so stops stay balanced.
            if (startedCount.get() != 0 || (System.currentTimeMillis() - lastBackgroundTime) / 1000 <= showInterval || (activity is SplashActivity)) {
                startedCount.getAndAdd(1)
                return
            }
            val lastAdShowTime: Long = SettingsStore.getStoredValue(0L, "key_last_splash_ad_time")
            val showCountOfDay: Int = SettingsStore.getStoredValue(-1, "key_daily_open_ads_show_count")
            var needLoadNewAd = !UserManager.getInstance().isUserVip()

            if (needLoadNewAd) {
                // On a new day with a positive daily count, the per-day load counter is reset to 0
                // and loading is allowed; otherwise the counter must be below the count, so the
                // default of -1 never allows it.
                needLoadNewAd = if (!lastAdShowTime.isSameDay() && showCountOfDay > 0) {
                    SettingsStore.putStoredValue("key_splash_ad_load_time_in_today", 0)
                    true
                } else {
                    SettingsStore.getStoredValue(0, "key_splash_ad_load_time_in_today") < showCountOfDay
                }
                needLoadNewAd = needLoadNewAd || FeatureFlags.disallowSplashAd
            }
            if (!needLoadNewAd) {
                startedCount.getAndAdd(1)
                return
            }

        } else {
            startedCount.getAndAdd(1)
            return
        }
        // Any failure to launch is swallowed, and startedCount is still incremented below.
        runCatching {
            // 不启动主页面，等开屏广告回调时，再启动主页面
            val bundle: Bundle = BundleUtils.bundleOf("splash_ad_need_start_main" to false)
            val intent = Intent(activity, SplashActivity::class.java)
            AppUtils.addNewTaskFlag(activity, intent)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
        startedCount.getAndAdd(1)
    }

    override fun onActivityStopped(activity: Activity?) {
        if (activity == null) return
        startedCount.getAndDecrement()
        // Reaching zero marks the app as backgrounded, and this time drives the interval check on
        // the next start.
        if (startedCount.get() == 0) {
            lastBackgroundTime = System.currentTimeMillis()
        }
    }

    override fun onAppCreated() {}

    override fun onAppForeground() {}

    override fun onAppBackground() {}
}
