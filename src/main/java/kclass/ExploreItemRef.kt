/*
 * Widget provider whose widgetClass is PbStore; behavior otherwise comes from BaseWidgetProvider2.
 */
package kclass

import app.widget6.BaseWidgetProvider2
import hitokoto.PbStore
import kotlin.reflect.KClass

class ExploreItemRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = PbStore::class
}
