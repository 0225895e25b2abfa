/*
 * Widget provider that reports SystemInfoDarkCompactWidget as its widgetClass; everything else
 * comes from BaseWidgetProvider2.
 */
package kclass

import app.widget.systeminfo.SystemInfoDarkCompactWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class NetworkRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = SystemInfoDarkCompactWidget::class
}
