/*
 * A view click callback that takes any view and does nothing with it.
 */
package app.task

import android.view.View

internal object NoopViewAction : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
