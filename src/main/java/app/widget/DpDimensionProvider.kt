/*
 * A function object that returns 28 dp converted to pixels for the given context.
 */
package app.widget

import android.content.Context
import app.ui3.dipToPixels

class DpDimensionProvider(private val context: Context) : () -> Int {
    override fun invoke(): Int =
        28.dipToPixels(context)

}
