/*
 * Light system-info widget for NetRef using the light large layout; family and theme come from the
 * base.
 */
package app.widget.systeminfo

import kclass.NetRef

import com.box.picai.R

import android.content.Context

class SystemInfoLightCompactWidget(context: Context) : SystemInfoWidget(context, NetRef::class, R.layout.large_system_info_widget) {
    override fun getWidgetType(): String = "systemInfo-light"
}
