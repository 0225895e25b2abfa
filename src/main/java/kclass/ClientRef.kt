/*
 * Widget provider whose widgetClass is SystemInfoLightFixedWidget; everything else comes from
 * BaseWidgetProvider2.
 */
package kclass

import app.widget.systeminfo.SystemInfoLightFixedWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class ClientRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = SystemInfoLightFixedWidget::class
}
