/*
 * Dark hitokoto widget bound to the Widget4x2ClassResolver provider class.
 */
package hitokoto

import android.content.Context
import app.widget8.Widget4x2ClassResolver

class DefaultHitokotoWidget(context: Context) : DarkHitokotoWidget(
    context,
    Widget4x2ClassResolver::class
)
