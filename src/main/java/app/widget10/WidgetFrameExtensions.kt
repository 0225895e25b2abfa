package app.widget10

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import app.device2.ProcessChecker
import com.google.gson.Gson
import org.json.JSONObject

/*
 * Extension and top-level forms of the AppUtils / AppHelper / NetworkUtils / ShapeDrawables
 * helpers, the way their callers import them (`import app.widget10.addNewTaskFlag`, ...).
 */

/** Adds FLAG_ACTIVITY_NEW_TASK when [this] is not an activity. */
@JvmName("addNewTaskFlagTo")
fun Context.addNewTaskFlag(intent: Intent) = AppUtils.addNewTaskFlag(this, intent)

fun addNewTaskFlag(context: Context, intent: Intent) = AppUtils.addNewTaskFlag(context, intent)

/** Readies [intent] to be started from [context]: the new-task flag where it is not an activity. */
fun applyIntentFlags(context: Context, intent: Intent) = AppUtils.addNewTaskFlag(context, intent)

/** The name of the process this code runs in. */
fun Context.currentProcessName(): String = ProcessChecker.processName

fun Context.hasUsageStatsPermission(): Boolean = AppUtils.hasUsageStatsPermission(this)

fun Context.isNotificationEnabled(): Boolean = AppUtils.isNotificationEnabled(this)

fun isNotificationListenerEnabled(context: Context): Boolean = AppHelper.isNotificationListenerEnabled(context)

fun isServiceRunning(context: Context, serviceClassName: String): Boolean =
    AppHelper.isServiceRunning(context, serviceClassName)

fun Context.openAutoStartSettings() = AppHelper.openAutoStartSettings(this)

fun Context.getOperatorName(): String = NetworkUtils.getOperatorName(this)

fun Context.isMobileDataEnabled(): Boolean = NetworkUtils.isMobileDataEnabled(this)

fun RemoteViews.setRemoteBackgroundRes(@IdRes viewId: Int, @DrawableRes resId: Int) =
    AppUtils.setRemoteBackgroundRes(this, viewId, resId)

fun RemoteViews.setRemoteColorFilter(@IdRes viewId: Int, color: Int) =
    AppUtils.setRemoteColorFilter(this, viewId, color)

/** Dialog background: top corners [rad] dp, bottom corners [bottomRad] dp, filled with [solidId]. */
fun dialogBackgroundDrawable(@ColorRes solidId: Int, rad: Float, bottomRad: Float): Drawable =
    createSolidRoundedDrawable(solidId, rad, bottomRad)

/** A rounded box filled with [solidId], all four corners [radius] dp. */
fun dipToBackgroundDrawables(@ColorRes solidId: Int, radius: Float): Drawable =
    createSolidRoundedDrawable(solidId, radius, radius)

/** dp to pixels on the system display metrics. */
fun Float.dpToPx(): Float = this * android.content.res.Resources.getSystem().displayMetrics.density

/** The stored value under [key], with the receiver as the default when nothing is stored. */
fun <T> T.getLocalKVData(key: String): T = SettingsStore.getStoredValue(this, key)

/**
 * The receiver as a JSONObject: a JSONObject is returned as it is, a JSON string is parsed, any
 * other object (a map from a parsed list) goes through its JSON form.
 */
fun Any?.toJsonObject(): JSONObject = when (this) {
    is JSONObject -> this
    is String -> JSONObject(this)
    null -> JSONObject()
    else -> JSONObject(Gson().toJson(this))
}
