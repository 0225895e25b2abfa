package app.widget10

import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.app.NotificationManagerCompat
import app.device2.ProcessChecker
import app.ui3.colorOf
import com.blankj.utilcode.util.ClipboardUtils
import com.google.gson.Gson
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Small shared helpers: intents, clipboard, formats, colours, RemoteViews and click handling. */
object AppUtils {

    /** Dates as stored and sent, e.g. "2000-07-07". */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** Date and time, e.g. "2022-12-08 20:32:01". */
    @JvmField
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @JvmField
    val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())

    /** Month number, "01" to "12". */
    @JvmField
    val monthFormat = SimpleDateFormat("MM", Locale.getDefault())

    /** Day of the month, "01" to "31". */
    @JvmField
    val dayFormat = SimpleDateFormat("dd", Locale.getDefault())

    @JvmField
    val oneDecimalFormat = DecimalFormat("0.0")

    private val twoDecimalFormat = DecimalFormat("0.00")

    private val byteUnits = arrayOf("B", "KB", "MB", "GB", "TB")

    /** Starting an activity from a context that is not an Activity needs a new task. */
    @JvmStatic
    fun addNewTaskFlag(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /** Readies an intent to be started from [context] (adds the new-task flag where needed). */
    @JvmStatic
    fun prepareIntent(context: Context, intent: Intent) = addNewTaskFlag(context, intent)

    /** For log lines: the name of the process the context runs in. */
    @JvmStatic
    fun contextDescription(context: Context): String =
        currentProcessName()

    @JvmStatic
    fun copyToClipboard(text: String) {
        ClipboardUtils.copyText(text)
    }

    /** Bytes in the largest unit (1024-based) that keeps the value at 1 or more, e.g. 1536 -> (1.5, "KB"). */
    @JvmStatic
    fun formatBytes(bytes: Long): Pair<Float, String> {
        var value = bytes.toFloat()
        var unit = 0
        while (value >= 1024f && unit < byteUnits.size - 1) {
            value /= 1024f
            unit++
        }
        return Pair(value, byteUnits[unit])
    }

    @JvmStatic
    fun formatTwoDecimals(value: Float): String = twoDecimalFormat.format(value)

    @JvmStatic
    fun getColor(view: View, @ColorRes colorRes: Int): Int = colorOf(colorRes, view.context)

    @JvmStatic
    fun getColorOf(view: View, @ColorRes colorRes: Int): Int = getColor(view, colorRes)

    /** The name of the process this code runs in. */
    @JvmStatic
    fun getProcessName(application: Application): String = currentProcessName()

    private fun currentProcessName(): String = ProcessChecker.processName

    /** Whether the user has granted usage access (needed to read traffic statistics). */
    @JvmStatic
    fun hasUsageStatsPermission(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Hides (or shows again) this app's tasks in the recent-apps list. */
    @JvmStatic
    fun setExcludeFromRecents(context: Context, exclude: Boolean) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (task in manager.appTasks) {
            task.setExcludeFromRecents(exclude)
        }
    }

    /** The click debounce of ViewClicks.kt, for callers that reach it through AppUtils. */
    @JvmStatic
    fun setOnSingleClickListener(view: View, listener: (View) -> Unit) = view.setOnSingleClickListener(listener)

    @JvmStatic
    fun setPressScaleTouch(view: View) = view.setPressScaleTouch()

    @JvmStatic
    fun setRemoteBackgroundRes(views: RemoteViews, @IdRes viewId: Int, @DrawableRes resId: Int) {
        views.setInt(viewId, "setBackgroundResource", resId)
    }

    @JvmStatic
    fun setRemoteColorFilter(views: RemoteViews, @IdRes viewId: Int, color: Int) {
        views.setInt(viewId, "setColorFilter", color)
    }

    /** Sets the text only when there is some; null or empty leaves the view as it is. */
    @JvmStatic
    fun setTextIfNotEmpty(view: TextView, text: CharSequence?) {
        if (!text.isNullOrEmpty()) {
            view.text = text
        }
    }

    /** A JSON object with one member, e.g. toJsonWithKey("photo", photo) -> {"photo":{...}}. */
    @JvmStatic
    fun toJsonWithKey(key: String, value: Any): String = Gson().toJson(mapOf(key to value))

    /**
     * The system version shown on the system-info widget: the MIUI version name on MIUI (e.g.
     * "MIUI V13"), otherwise "Android" and the release (e.g. "Android 13").
     */
    @JvmStatic
    fun getRomName(): String {
        val miui = device.SystemProps.getSystemProperty("ro.miui.ui.version.name")
        return if (miui.isNotEmpty()) "MIUI $miui" else "Android ${android.os.Build.VERSION.RELEASE}"
    }
}
