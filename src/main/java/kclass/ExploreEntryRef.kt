/*
 * Widget provider whose widgetClass is PbLocalStore; all else comes from BaseWidgetProvider2.
 */
package kclass

import app.widget6.BaseWidgetProvider2
import hitokoto.PbLocalStore
import kotlin.reflect.KClass

class ExploreEntryRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = PbLocalStore::class
}
