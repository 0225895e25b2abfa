/*
 * Dark system-info widget registered under NetworkRef, drawn with the dark large layout.
 */
package app.widget.systeminfo

import kclass.NetworkRef

import com.box.picai.R

import android.content.Context

class SystemInfoDarkCompactWidget(context: Context) : SystemInfoWidget(context, NetworkRef::class, R.layout.large_system_info_widget_dark) {
    override fun getWidgetType(): String = "systemInfo-dark"

    override fun getWidgetFamily(): String = "medium"

    /**
     * Forced to true because the base check only recognizes SystemInfoDarkWidget.
     */
    override val isDarkTheme: Boolean
        get() = true
}
