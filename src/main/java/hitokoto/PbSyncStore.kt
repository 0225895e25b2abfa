/*
 * A WhiteHitokotoWidget bound to ExploreFeedRef, adding nothing of its own.
 */
package hitokoto

import android.content.Context
import kclass.ExploreFeedRef

class PbSyncStore(context: Context): WhiteHitokotoWidget(context, ExploreFeedRef::class)
