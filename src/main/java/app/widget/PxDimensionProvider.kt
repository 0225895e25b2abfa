/*
 * A function object that returns 260 dp converted to pixels for the given context.
 */
package app.widget

import android.content.Context
import app.ui3.dipToPixels

class PxDimensionProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int =
        260.dipToPixels(context)

}
