/*
 * Confirms the chosen style for an app widget during configuration. With no selection it shows a
 * toast and stops, and with no host widgetId it stops without a message. Otherwise it saves a
 * WidgetSetting that binds the widget id to the style, asks for a redraw and hands the result to
 * the launcher.
 */
package app.widget.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.util.BundleUtils
import app.widget10.resolveWidgetClass
import com.blankj.utilcode.util.ToastUtils

class SaveWidgetClick(private val host: MediumWidgetFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val selectedWidget = host.selectedWidget
        if (selectedWidget == null) {
            ToastUtils.showShort("请选择组件")
            return
        }
        val widgetId = host.widgetId?.toInt() ?: return
        val db = WidgetDatabase.getInstance(host.rootContext).database
        val dao = db.desktopWidgetDao()
        val setting = WidgetSetting().apply {
            style = widgetId
            name = selectedWidget.family
            type = selectedWidget.type
            // The selected style's textSize is stored as sortOrder.
            sortOrder = selectedWidget.textSize
        }
        dao.insert(setting)

        // resolveWidgetClass may return null, and in that case no update is requested.
        resolveWidgetClass(selectedWidget.type, selectedWidget.family, false)
            ?.requestUpdateForWidget(widgetId, false)
        BundleUtils.logLazy(RequestUpdateLog(host))
        ToastUtils.showShort("保存成功")

        val appWidgetManager = AppWidgetManager.getInstance(host.context)
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // The launcher keeps a configured widget only if the activity returns RESULT_OK with
        // EXTRA_APPWIDGET_ID.
        host.requireActivity().setResult(Activity.RESULT_OK, resultValue)
        host.activity?.finish()
    }
}
