/*
 * A RedHitokotoWidget bound to Widget4x2ClassResolver, adding nothing of its own.
 */
package hitokoto

import android.content.Context
import app.widget8.Widget4x2ClassResolver

class WbStore(context: Context): RedHitokotoWidget(context, Widget4x2ClassResolver::class)
