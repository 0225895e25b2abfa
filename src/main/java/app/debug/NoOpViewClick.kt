/*
 * Click handler that does nothing with the clicked view.
 */
package app.debug

import android.view.View

object NoOpViewClick : (View) -> Unit {
    override fun invoke(it: View) {
    }

}
