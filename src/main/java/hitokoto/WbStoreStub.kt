package hitokoto

import android.content.Context
import kclass.ExploreEntryRef

/**
 * The MIUI variant of the RedHitokoto hitokoto widget, hosted by the MIUI provider ExploreEntryRef; it
 * reports isMiuiWidget as true.
 */
class WbStoreStub(context: Context) : RedHitokotoWidget(context, ExploreEntryRef::class) {
    override fun isMiuiWidget(): Boolean = true
}
