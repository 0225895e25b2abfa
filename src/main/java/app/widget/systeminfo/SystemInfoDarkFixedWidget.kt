/*
 * Dark system-info widget for ServerRef, using the dark MIUI layout and the MIUI service start.
 */
package app.widget.systeminfo

import kclass.ServerRef

import com.box.picai.R

import android.content.Context

class SystemInfoDarkFixedWidget(context: Context) : SystemInfoWidget(context, ServerRef::class, R.layout.large_system_info_widget_dark_miui) {
    override fun getWidgetType(): String = "systemInfo-dark"

    override fun getWidgetFamily(): String = "medium"

    override val isDarkTheme: Boolean
        get() = true

    /**
     * Makes registerReceiver2 use the MIUI service start.
     */
    override fun isMiuiWidget(): Boolean = true
}
