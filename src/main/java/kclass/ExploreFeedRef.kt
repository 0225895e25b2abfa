/*
 * Widget provider whose widgetClass is PbSyncStore; all else comes from BaseWidgetProvider2.
 */
package kclass

import app.widget6.BaseWidgetProvider2
import hitokoto.PbSyncStore
import kotlin.reflect.KClass

class ExploreFeedRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = PbSyncStore::class
}
