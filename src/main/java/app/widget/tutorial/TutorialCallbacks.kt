package app.widget.tutorial

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import app.widget8.Widget4x2ClassResolver
import com.blankj.utilcode.util.ToastUtils

/** Nothing follows the tutorial page. */
object EmptyContextCallback : (Context) -> Unit {
    override fun invoke(context: Context) {}
}

/**
 * After the MIUI 13 page opens, asks the launcher to place a medium widget; where the launcher
 * can't pin widgets the user is asked to add it by hand.
 */
object RequestPinWidgetCallback : (Context) -> Unit {
    override fun invoke(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(
                ComponentName(context, Widget4x2ClassResolver::class.java),
                null,
                null,
            )
        } else {
            ToastUtils.showShort("请手动添加")
        }
    }
}
