package app.widget.genshin

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

/**
 * Provider for the resin widget; getWidgetClass maps it to GenshinResinWidget2.
 */
class GenshinResinWidgetDescriptor : BaseWidgetProvider2() {
    override fun getWidgetClass(): KClass<*> {
        return GenshinResinWidget2::class
    }
}
