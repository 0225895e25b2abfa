/*
 * Widget provider whose widgetClass is SystemInfoLightCompactWidget; everything else comes from
 * BaseWidgetProvider2.
 */
package kclass

import app.widget.systeminfo.SystemInfoLightCompactWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class NetRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = SystemInfoLightCompactWidget::class
}
