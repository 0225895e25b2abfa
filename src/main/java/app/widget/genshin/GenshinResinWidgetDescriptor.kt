package app.widget.genshin

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

/**
 * Provider for the resin widget; widgetClass maps it to GenshinResinWidget2.
 */
class GenshinResinWidgetDescriptor : BaseWidgetProvider2() {
    override val widgetClass: KClass<*> = GenshinResinWidget2::class
}
