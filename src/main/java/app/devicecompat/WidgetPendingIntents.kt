/*
 * Builds activity PendingIntents from a caller's request code. One opens ShortcutSettingActivity
 * with a fixed deep-link URI as its data; four open TranslucentActivity with a page address in the
 * url extra. Every intent is wrapped as immutable with FLAG_UPDATE_CURRENT, so a repeat call with
 * the same key returns the existing PendingIntent with its extras refreshed. The object holds no
 * state, so keeping results apart rests only on request codes, components, actions and data.
 */
package app.devicecompat

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import io.belvinor.android.box.ui.ShortcutSettingActivity
import io.belvinor.android.box.ui.TranslucentActivity

object WidgetPendingIntents {

    fun createShortcutSettingPendingIntent(requestCode: Int, context: Context): PendingIntent? {
        val intent = Intent(context, ShortcutSettingActivity::class.java)
        val uri = Uri.parse("alipays://platformapi/startapp?appId=10000007&chInfo=YOUR_CHANNEL_ID&sceneCode=KF_CHANGSHANG&shareUserId=YOUR_SHARE_USER_ID&partnerId=YOUR_PARTNER_ID&pikshemo=YES")
        // The URI is set as intent data, which PendingIntent matching does compare, so it is part
        // of this intent's identity along with the component.
        intent.data = uri.buildUpon().build()
        // NEW_TASK lets the activity start when the PendingIntent fires from outside an activity
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The request code is used unscaled, so it can equal the health code's requestCode * 1;
        // the different component keeps the two PendingIntents apart.
        return PendingIntent.getActivity(
            context, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * The four TranslucentActivity intents differ only in their url extra, which intent matching
     * ignores, so each also sets its url as the intent action to stay a separate PendingIntent. For
     * requestCode 5 the codes are health 5, scan 10, route 15 and vehicle 20.
     */
    fun createScanCodePendingIntent(requestCode: Int, context: Context): PendingIntent? {
        val proxyIntent = Intent(context, TranslucentActivity::class.java)
        proxyIntent.putExtra("url", "ifbox://page.box/scanCode")
        proxyIntent.action = "ifbox://page.box/scanCode"
        return PendingIntent.getActivity(
            context, requestCode * 2,
            proxyIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun createRouteCodePendingIntent(requestCode: Int, context: Context): PendingIntent? {
        val proxyIntent = Intent(context, TranslucentActivity::class.java)
        proxyIntent.putExtra("url", "ifbox://page.box/routeCode")
        proxyIntent.action = "ifbox://page.box/routeCode"
        return PendingIntent.getActivity(
            context, requestCode * 3,
            proxyIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun createHealthCodePendingIntent(requestCode: Int, context: Context): PendingIntent? {
        val proxyIntent = Intent(context, TranslucentActivity::class.java)
        proxyIntent.putExtra("url", "ifbox://page.box/healthCode")
        proxyIntent.action = "ifbox://page.box/healthCode"
        return PendingIntent.getActivity(
            context, requestCode * 1,
            proxyIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun createVehicleCodePendingIntent(requestCode: Int, context: Context): PendingIntent? {
        val proxyIntent = Intent(context, TranslucentActivity::class.java)
        proxyIntent.putExtra("url", "ifbox://page.box/vehicleCode")
        proxyIntent.action = "ifbox://page.box/vehicleCode"
        // Int multiplication wraps silently, so a requestCode above Int.MAX_VALUE / 4 gives a
        // wrapped code here. With requestCode 0 all four methods share code 0, and only their
        // actions keep them apart.
        return PendingIntent.getActivity(
            context, requestCode * 4,
            proxyIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

}
