/*
 * Draws a small 2x2 home-screen widget showing the CPU temperature and battery level, and makes
 * its fan area open AgreementActivity on the system info tab. There is no data to fetch and no
 * default to load, so renderData and renderDefault both call updateViews. updateViews reads the
 * device values at draw time. Each draw also starts the widget's service once per instance,
 * keeping the returned intent until onCleared runs.
 */
package app.widget9

import android.content.Context
import android.content.Intent
import android.util.Size
import android.widget.RemoteViews
import app.ui3.dipToPixels
import app.util.BundleUtils
import androidx.core.os.bundleOf
import app.widget10.DeviceInfoUtils
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity

class ElectricFanSysInfoWidget(context: Context) :
    BaseBoxWidget<Any?>(
        context, Widget2x2ClassResolver::class,
        R.layout.app_widget_electric_fan_sys_info, "electric-fan-sys-info"
    ) {
    override suspend fun refreshData(widgetId: Int?) {

    }


    private var serviceIntent: Intent? = null
    override fun onCleared() {
        // Acts only after bindService has stored an intent. Clearing the field lets the next draw
        // start the service again.
        if (serviceIntent != null) {
            WidgetHelper.startService(context)
            serviceIntent = null
        }
    }

    private fun bindService() {
        if (serviceIntent == null) {
            val intent = WidgetHelper.startService(context)
            serviceIntent = intent
        }
    }

    override fun getWidgetFamily(): String {
        return "small"
    }

    fun updateViews(
        views: RemoteViews,
        appWidgetId: Int
    ) {
        val sizeRaw = getWidgetSize(appWidgetId)
        // The width is used for both sides, so vertical padding scales with width. For example, a
        // widget 300 px wide gets 30 px of padding at top and bottom.
        val finallySize = Size(sizeRaw.width, sizeRaw.width)
        val paddingTop = (finallySize.width * 0.10f).toInt()
        val paddingBottom = (finallySize.width * 0.10f).toInt()
        val padding = 15.dipToPixels(context)
        BundleUtils.logLazy {
            "finallySize ${finallySize.width} $paddingTop $paddingBottom"
        }
        // set views padding
        views.setViewPadding(
            R.id.layContent,
            padding,
            paddingTop,
            padding,
            paddingBottom
        )
        views.setTextViewText(
            R.id.tvCpuTemperature,
            DeviceInfoUtils.getCpuTemperature()
        )
        val bat = DeviceInfoUtils.getBatteryLevel()
        views.setTextViewText(R.id.tvBattery, "${bat}%")
        // A max of 100 makes the bar match the percentage shown; for example, a level of 72 fills
        // 72 of 100.
        views.setProgressBar(R.id.progressBattery, 100, bat, false)
        bindService()
        setClickIntent(
            views, R.id.layFan,
            AgreementActivity::class.java,
            appWidgetId, 0, appWidgetId, null,
            bundleOf("home_main_tab_type" to "home_main_tab_system_info")
        )
    }

    override fun getWidgetType(): String {
        return "electric-fan-sys-info"
    }

    override fun loadDefaultData(): Any? {
        return null
    }

    override suspend fun renderData(views: RemoteViews, data: Any?, appWidgetId: Int) {
        updateViews(views, appWidgetId)
    }

    override suspend fun renderDefault(views: RemoteViews, appWidgetId: Int) {
        updateViews(views, appWidgetId)
    }
}
