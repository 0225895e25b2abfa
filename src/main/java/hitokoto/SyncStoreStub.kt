package hitokoto

import android.content.Context
import kclass.ExploreFeedRef

/**
 * The MIUI variant of the WhiteHitokoto hitokoto widget, hosted by the MIUI provider ExploreFeedRef; it
 * reports isMiuiWidget as true.
 */
class SyncStoreStub(context: Context) : WhiteHitokotoWidget(context, ExploreFeedRef::class) {
    override fun isMiuiWidget(): Boolean = true
}
