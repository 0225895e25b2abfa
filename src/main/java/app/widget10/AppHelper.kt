package app.widget10

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import app.locale.LocaleTable
import app.service2.MusicNotificationListener
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Shared entry points that open system screens and answer permission and locale questions.
 *
 * Members whose target screen or service is not in the build yet (login, in-app web page, widget
 * pinning, video trimmer, dynamic-island and probe services…) are added when their targets are.
 */
object AppHelper {

    /** The language of the context's configuration, e.g. "zh" or "en". */
    @JvmStatic
    fun getLanguageCode(context: Context): String =
        (ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()).language

    @JvmStatic
    fun isChineseLocale(context: Context): Boolean = getLanguageCode(context) == LocaleTable.chineseLanguage

    /** Opens a link in the app that handles it (usually the browser). */
    @JvmStatic
    fun openLink(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Opens this app's page in the app store. */
    @JvmStatic
    fun openMarket(context: Context) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
    }

    @JvmStatic
    fun openAccessibilitySettings(context: Context) {
        start(context, Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
    }

    /** The system screen where the user lets this app draw over other apps. */
    @JvmStatic
    fun openOverlaySettings(context: Context) {
        start(context, Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
    }

    /** The system "app info" screen of the given package. */
    @JvmStatic
    fun openAppDetails(context: Context, packageName: String) {
        start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
    }

    /** This app's "app info" screen, where the system lets the user allow auto-start and background running. */
    @JvmStatic
    fun openAutoStartSettings(context: Context) {
        openAppDetails(context, context.packageName)
    }

    /** Asks the system to stop optimising (restricting) this app's battery use. */
    @JvmStatic
    fun requestBatteryOptimization(context: Context) {
        start(
            context,
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
        )
    }

    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return power.isIgnoringBatteryOptimizations(context.packageName)
    }

    @JvmStatic
    fun isBatteryOptimizationIgnored(context: Context): Boolean = isIgnoringBatteryOptimizations(context)

    /** Whether the user has given this app notification access (its notification listener may run). */
    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    /** Whether one of this app's accessibility services is switched on in the system settings. */
    @JvmStatic
    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        return enabled.split(':').any { it.startsWith(context.packageName + "/") }
    }

    /**
     * Disables and re-enables the notification listener component, so the system binds it again
     * (a listener that was killed is not rebound otherwise).
     */
    @JvmStatic
    fun toggleWidgetReceiver(context: Context) {
        val component = ComponentName(context, MusicNotificationListener::class.java)
        val pm = context.packageManager
        pm.setComponentEnabledSetting(
            component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
        )
    }

    /** Whether a service of this app with the given class name is running. */
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClassName }
    }

    /** Starts an activity from any context. */
    private fun start(context: Context, intent: Intent) {
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }

    /** Whether the user keeps the app's services in the foreground with a notification. */
    @JvmStatic
    fun isForegroundNotificationEnabled(): Boolean = SettingsStore.decode(false, "key_app_foreground_notification")

    /** Requests a pin of the widget for [itemData]; see the top-level addWidget. */
    @JvmStatic
    fun addWidget(
        context: Context,
        itemData: io.belvinor.android.box.data.ExploreItemData<io.belvinor.android.box.data.ExploreItemDefaultEntry>,
        widgetDataId: Int,
        background: Any?,
        openMainTab: Boolean = false,
        onDone: () -> Unit = {},
        onVipDone: () -> Unit = {},
    ) = app.widget10.addWidget(context, itemData, widgetDataId, background, openMainTab, onDone, onVipDone)

    /** The registered widget for a type and family; see the top-level resolveWidgetClass. */
    @JvmStatic
    fun resolveWidgetClass(widgetType: String, widgetFamily: String, miuiWidget: Boolean) =
        app.widget10.resolveWidgetClass(widgetType, widgetFamily, miuiWidget)

    /**
     * Opens an in-app web page (the web fragment in the fragment hub) on [url]. [script] is run in
     * the page once loaded; [flag] is passed to the page as it is.
     */
    @JvmStatic
    @JvmOverloads
    fun openWebPage(
        context: Context,
        url: String,
        showShare: Boolean = false,
        showToolbar: Boolean = true,
        script: String? = null,
        needCheckAgreement: Boolean = false,
        flag: Int = app.task.WebFragment.INITIAL_FLAG,
    ) {
        val intent = Intent(context, io.belvinor.android.box.base.FragHubActivity::class.java)
        intent.putExtra("fragment_hub", app.task.WebFragment::class.java)
        intent.putExtra("url", url)
        intent.putExtra("web_share", showShare)
        intent.putExtra("web_tool_bar", showToolbar)
        intent.putExtra("web_hybrid", true)
        intent.putExtra("web_simple_script", script)
        intent.putExtra("web_need_check_agreement", needCheckAgreement)
        intent.putExtra("web_flag", flag)
        start(context, intent)
    }

    /**
     * Opens a link from a notification, widget or deep link: web addresses in the in-app web page,
     * anything else (the app's own scheme) with the activity of this app that handles it.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            openWebPage(context, url)
            return
        }
        // The widgets' health-code link opens the saved code's page, as the settings page's row does.
        if (url == "ifbox://page.box/healthCode") {
            app.settings.HealthCodeEntranceOpenActionx.openHealthCodeEntrance(context)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        if (intent.resolveActivity(context.packageManager) != null) {
            start(context, intent)
        }
    }

    /** Opens the login screen, with [args] as its arguments (none when null). */
    @JvmStatic
    fun openLogin(context: Context, args: android.os.Bundle?) {
        val intent = Intent(context, io.belvinor.android.box.base.FragHubActivity::class.java)
        if (args != null) intent.putExtras(args)
        intent.putExtra("fragment_hub", auth2.LoginFragment::class.java)
        start(context, intent)
    }

    @JvmStatic
    fun openPrivacyPolicy(context: Context) {
        openWebPage(context, "https://docs.example/privacy-policy/")
    }

    /** True within the first day after this app was installed (a new user). */
    @JvmStatic
    fun isRecentlyInstalled(context: Context): Boolean {
        val installedAt = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        return System.currentTimeMillis() - installedAt < java.util.concurrent.TimeUnit.DAYS.toMillis(1)
    }

    /** The VIP service agreement page. */
    @JvmStatic
    fun openPaymentProtocol(context: Context) {
        openWebPage(context, "https://docs.example/vip-service-agreement/")
    }

    /** Opens the home screen, e.g. after a widget's settings are saved. */
    fun goToHome(context: Context) {
        start(context, Intent(context, io.belvinor.android.box.main.HomeActivity::class.java))
    }

    /** Opens the feedback screen. */
    @JvmStatic
    fun openFeedback(context: Context) {
        start(context, Intent(context, io.belvinor.android.box.ui.FeedbackActivity::class.java).putExtra("url", "https://feedback.example/"))
    }

    /**
     * Opens the screen that sets up the widget [data] describes (the screen its placed widget also
     * opens on a tap), with the widget data under "widget_data". Types without their own screen use
     * the shared configure screen of their size: 2x2, 4x2 or 4x4.
     */
    @JvmStatic
    fun openWidgetAction(context: Context, data: io.belvinor.android.box.data.ExploreItemData<*>) {
        start(context, widgetActionIntent(context, data))
    }

    private fun widgetActionIntent(context: Context, data: io.belvinor.android.box.data.ExploreItemData<*>): Intent {
        val target: Class<*> = when (data.widgetType) {
            "flip-time", "flip-time-22", "flip-time-42" -> io.belvinor.android.box.ui.FlipTimeActivity::class.java
            "time1" -> io.belvinor.android.box.setting.Time2x2SettingActivity::class.java
            "audio-photo" -> io.belvinor.android.box.ui.VelroZaWidgetSettingActivity::class.java
            "photo" -> io.belvinor.android.box.ui.PhotoWidgetSettingActivity::class.java
            "bluetooth" -> io.belvinor.android.box.ui.bluetooth.BluetoothWidgetActivity::class.java
            "shortcut" -> io.belvinor.android.box.ui.ShortcutSettingActivity::class.java
            "film-music" -> io.belvinor.android.box.ui.PriviLorSettingActivity::class.java
            "audio-temple-block" -> io.belvinor.android.box.ui.ObroVelBlockDetailActivity::class.java
            "gif" -> io.belvinor.android.box.ui.AlvaDexSettingActivity::class.java
            "nucleic-acid", "nucleic-acid-2" -> io.belvinor.android.box.ui.health.NucleicAcidActivity::class.java
            "birth" -> io.belvinor.android.box.ui.birth.BirthSettingActivity::class.java
            "countdown", "commemoration-day" -> io.belvinor.android.box.ui.countdown.CountDownDayActivity::class.java
            "watermark-photo" -> io.belvinor.android.box.base.FragHubActivity::class.java
            else -> when (data.widgetFamily) {
                "small" -> io.belvinor.android.box.ui.Common22WidgetActivity::class.java
                "medium" -> io.belvinor.android.box.ui.Common42WidgetActivity::class.java
                else -> io.belvinor.android.box.ui.CommonWidgetActivity::class.java
            }
        }
        val intent = Intent(context, target)
        intent.putExtras(
            androidx.core.os.bundleOf(
                "widget_data" to data,
                "widget_type" to data.widgetType,
                "widget_family" to data.widgetFamily
            )
        )
        // The watermark photo's setting screen is a fragment the hub shows.
        if (data.widgetType == "watermark-photo") {
            intent.putExtra("fragment_hub", app.velroza.PhotoWidgetSettingFragment::class.java)
        }
        return intent
    }

    /**
     * Opens the setting screen of a saved widget style: the screen [openWidgetAction] opens for
     * [data], with the saved style's row [id] under "id".
     */
    @JvmStatic
    fun openWidgetPage(context: Context, data: io.belvinor.android.box.data.ExploreItemData<*>, id: Int) {
        start(context, widgetActionIntent(context, data).putExtra("id", id))
    }

    /**
     * Shows the in-app preview of a widget type in [frameLayout]: the widget's RemoteViews built
     * from [data] (or the type's preview data when null), styled with [theme] and [fontColor] (a
     * saved style keeps its font colour in sizeLevel), then applied into the layout.
     */
    @JvmStatic
    fun renderWidgetPreview(
        context: Context,
        widgetType: String,
        widgetFamily: String,
        frameLayout: android.view.ViewGroup,
        theme: app.data.WatermarkTheme,
        fontColor: Int?,
        data: Any? = null,
    ) {
        val settings = app.data.WatermarkSetting().apply {
            this.widgetType = widgetType
            this.theme = theme
            this.sizeLevel = fontColor
        }
        kotlinx.coroutines.MainScope().launch {
            renderRemoteViewWidgetInAppView(widgetType, context, widgetFamily, frameLayout, theme, null, settings, data)
        }
    }

    /**
     * Opens the users' QQ group from the group link in the server config
     * (ConfigBasicInfo.carQQGroup) with whatever app handles it (QQ); while no link is configured
     * or nothing can open it, a toast says so.
     */
    @JvmStatic
    fun joinQqGroup(context: Context) {
        val link = app.config2.ShortcutCache.configBasicInfo?.carQQGroup.orEmpty()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (link.isEmpty() || intent.resolveActivity(context.packageManager) == null) {
            com.blankj.utilcode.util.ToastUtils.showShort("未安装QQ或暂无群链接")
            return
        }
        start(context, intent)
    }


    /** The broadcast the dynamic-island dot redraws on; it reads its position and size from the settings. */
    private const val ACTION_DOT_REFRESH = "io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH"

    /**
     * Asks the running island dot to redraw with [value] for the setting [key]: the value goes in
     * the extra of the same name, since a slider being dragged has not stored it yet.
     */
    private fun sendDotBroadcast(context: Context, key: String, value: Int) {
        context.sendBroadcast(
            Intent(ACTION_DOT_REFRESH)
                .putExtra(key, value)
                .setPackage(context.packageName)
                .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        )
    }

    /** The dot's x offset from the screen centre, in pixels. */
    @JvmStatic
    fun sendDotXBroadcast(value: Int, context: Context) =
        sendDotBroadcast(context, "key_bluetooth_headset_dynamic_island_x_value", value)

    /** The dot's y position from the top of the screen, in pixels. */
    @JvmStatic
    fun sendDotYBroadcast(value: Int, context: Context) =
        sendDotBroadcast(context, "key_bluetooth_headset_dynamic_island_y_value", value)

    /** The dot's height, in pixels. */
    @JvmStatic
    fun sendDotHeightBroadcast(value: Int, context: Context) =
        sendDotBroadcast(context, "key_bluetooth_headset_dynamic_island_dot_height", value)

    /** The dot's width, in pixels. */
    @JvmStatic
    fun sendDotWidthBroadcast(value: Int, context: Context) =
        sendDotBroadcast(context, "key_bluetooth_headset_dynamic_island_dot_width", value)

    /**
     * Starts the dynamic-island probe service while the island is switched on; starting it again
     * while it runs does nothing new.
     */
    @JvmStatic
    fun startDynamicProbeIfEnabled(context: Context) {
        if (SettingsStore.get(false, "key_bluetooth_headset_dynamic_island_is_open")) {
            context.startService(Intent(context, io.belvinor.android.box.service.DynamicProbeService::class.java))
        }
    }

    /** Stops the dynamic-island probe service (nothing happens when it is not running). */
    @JvmStatic
    fun stopDynamicProbe(context: Context) {
        context.stopService(Intent(context, io.belvinor.android.box.service.DynamicProbeService::class.java))
    }

    /**
     * Runs when the trimmer screen finishes, with the trimmed file's path; set by [openVideoTrimmer]
     * and cleared once called by the trimmer.
     */
    @JvmStatic
    var videoTrimmerCallback: ((String) -> Unit)? = null

    /**
     * Opens the video trimmer on [localPath] (extra "video_file_path", which the trim screen reads)
     * with the video output; [callback] receives the trimmed file's path.
     */
    @JvmStatic
    fun openVideoTrimmer(context: Context, localPath: String, callback: (String) -> Unit) {
        videoTrimmerCallback = callback
        val intent = Intent(context, io.belvinor.android.box.ui.VideoTrimmerActivity::class.java)
            .putExtra("video_file_path", localPath)
            .putExtra("video_trimmer_output_type", app.trim.VideoUtils.VIDEO_DIR)
        start(context, intent)
    }

    /**
     * Runs [block] for a signed-in user while [lifecycle] is at least started; without a user the
     * sign-in screen opens instead.
     */
    @JvmStatic
    fun requireLoginThen(context: Context, lifecycle: androidx.lifecycle.Lifecycle, block: () -> Unit) {
        if (app.user.UserManager.getUserId().isNullOrEmpty()) {
            openLogin(context, null)
        } else if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            block()
        }
    }
}
