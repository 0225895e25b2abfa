/*
 * Light system-info widget for ClientRef using the light MIUI layout, with the MIUI service start
 * enabled.
 */
package app.widget.systeminfo

import kclass.ClientRef

import com.box.picai.R

import android.content.Context

class SystemInfoLightFixedWidget(context: Context) : SystemInfoWidget(context, ClientRef::class, R.layout.large_system_info_widget_miui) {
    override fun getWidgetType(): String = "systemInfo-light"

    override fun isMiuiWidget(): Boolean = true
}
