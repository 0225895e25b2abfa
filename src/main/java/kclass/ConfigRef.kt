/*
 * Widget provider whose widgetClass is MaoxuanDefaultWidget; everything else comes from
 * BaseWidgetProvider2.
 */
package kclass

import app.widget.maoxuan.MaoxuanDefaultWidget
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class ConfigRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = MaoxuanDefaultWidget::class
}
