/*
 * A RedHitokotoWidget bound to ExploreEntryRef, adding nothing of its own.
 */
package hitokoto

import android.content.Context
import kclass.ExploreEntryRef

class PbLocalStore(context: Context): RedHitokotoWidget(context, ExploreEntryRef::class)
