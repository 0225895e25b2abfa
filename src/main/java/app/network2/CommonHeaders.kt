/*
 * Builds a fixed map of client-identifying values the first time the object is accessed, and
 * ApiClientFactory copies it into the disk store params. Values such as the notification status
 * are captured at that moment and are not refreshed afterwards.
 */
package app.network2

import android.os.Build
import app.core.AppHolder
import app.widget10.AppHelper
import app.widget10.AppUtils
import app.widget10.ChannelResolver

object CommonHeaders {
    val commonHeaders = mapOf(
        Pair("OS", "Android"),
        Pair("OS-Version", Build.VERSION.SDK_INT.toString()),
        Pair("App-Version", "1.0.1"),
        Pair("App-BuildNo", "9"),
        Pair("Manufacturer", Build.MANUFACTURER),
        Pair("Model", Build.MODEL),
        Pair("Market", ChannelResolver.getChannel()),
        Pair("Language", AppHelper.getLanguageCode(AppHolder.context)),
        Pair("ApplicationId", "com.box.picai"),
        Pair(
            "Notification-Status",
            if (AppUtils.isNotificationEnabled(AppHolder.context)) "ON" else "OFF"
        )
    )
}
