package hitokoto

import android.content.Context
import kclass.ExploreItemRef

/**
 * The MIUI variant of the DarkHitokoto hitokoto widget, hosted by the MIUI provider ExploreItemRef; it
 * reports isMiuiWidget as true.
 */
class PbStoreStub(context: Context) : DarkHitokotoWidget(context, ExploreItemRef::class) {
    override fun isMiuiWidget(): Boolean = true
}
