package app.widget.genshin

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

/**
 * Provider for the note widget; getWidgetClass maps it to GenshinNoteWidget2.
 */
class GenshinNoteWidgetDescriptor : BaseWidgetProvider2() {
    override fun getWidgetClass(): KClass<*> {
        return GenshinNoteWidget2::class
    }
}
