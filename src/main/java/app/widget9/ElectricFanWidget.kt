/*
 * Draws the static electric-fan 2x2 widget from its layout alone. Its only wiring makes the fan
 * area open AgreementActivity on the system info tab. Nothing is fetched or loaded, so renderData
 * and renderDefault both just call updateViews.
 */
package app.widget9

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import app.widget6.BaseBoxWidget
import app.widget6.WidgetHelper
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity

class ElectricFanWidget(context: Context) :
    BaseBoxWidget<Any?>(
        context, Widget2x2ClassResolver::class,
        R.layout.app_widget_electric_fan, "electric-fan"
    ) {

    override suspend fun refreshData(widgetId: Int?) {
    }


    private var serviceIntent: Intent? = null
    override fun onCleared() {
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

    /**
     * Reported as the small family, in line with the 2x2 class resolver passed to the base class.
     */
    override fun getWidgetFamily(): String {
        return "small"
    }

    fun updateViews(
        views: RemoteViews,
        appWidgetId: Int
    ) {

        // The extras bundle selects the system info tab, the same target used by the system-info
        // fan widget.
        setClickIntent(
            views, R.id.layFan,
            AgreementActivity::class.java,
            appWidgetId, 0, appWidgetId, null,
            bundleOf("home_main_tab_type" to "home_main_tab_system_info")
        )
    }

    /**
     * Same string as the type passed to the BaseBoxWidget constructor.
     */
    override fun getWidgetType(): String {
        return "electric-fan"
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
