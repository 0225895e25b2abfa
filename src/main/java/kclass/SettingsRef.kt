/*
 * Widget provider whose widgetClass is MaoxuanWidget2; all else comes from BaseWidgetProvider2.
 */
package kclass

import app.widget.maoxuan.MaoxuanWidget2
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class SettingsRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = MaoxuanWidget2::class
}
