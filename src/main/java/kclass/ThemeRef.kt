/*
 * Widget provider whose widgetClass is MaoxuanWidget3; all else comes from BaseWidgetProvider2.
 */
package kclass

import app.widget.maoxuan.MaoxuanWidget3
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

class ThemeRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = MaoxuanWidget3::class
}
