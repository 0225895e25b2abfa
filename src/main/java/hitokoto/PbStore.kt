/*
 * A DarkHitokotoWidget bound to ExploreItemRef, adding nothing of its own.
 */
package hitokoto

import android.content.Context
import kclass.ExploreItemRef

class PbStore(context: Context): DarkHitokotoWidget(context, ExploreItemRef::class)
