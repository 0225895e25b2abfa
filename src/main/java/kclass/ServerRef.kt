/*
 * Widget provider whose widgetClass is SystemInfoDarkFixedWidget; everything else comes from
 * BaseWidgetProvider2.
 */
package kclass

import app.widget.systeminfo.SystemInfoDarkFixedWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class ServerRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*> get() =
        SystemInfoDarkFixedWidget::class
}
