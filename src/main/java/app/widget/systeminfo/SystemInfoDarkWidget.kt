/*
 * Dark system-info widget for Widget4x2ClassResolver; it relies on the base isDarkTheme check,
 * which matches this class.
 */
package app.widget.systeminfo

import android.content.Context
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R

class SystemInfoDarkWidget(context: Context) :
    SystemInfoWidget(context, Widget4x2ClassResolver::class, R.layout.large_system_info_widget_dark) {
    override fun getWidgetType(): String = "systemInfo-dark"

    override fun getWidgetFamily(): String = "medium"
}
