package app.widget.genshin

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

/**
 * Provider for the note widget; widgetClass maps it to GenshinNoteWidget2.
 */
class GenshinNoteWidgetDescriptor : BaseWidgetProvider2() {
    override val widgetClass: KClass<*> = GenshinNoteWidget2::class
}
