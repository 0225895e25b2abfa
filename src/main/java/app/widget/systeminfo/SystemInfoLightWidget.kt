/*
 * Light system-info widget for Widget4x2ClassResolver using the light large layout and base
 * defaults.
 */
package app.widget.systeminfo

import android.content.Context
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R

class SystemInfoLightWidget(context: Context) :
    SystemInfoWidget(context, Widget4x2ClassResolver::class, R.layout.large_system_info_widget) {
    override fun getWidgetType(): String = "systemInfo-light"
}
