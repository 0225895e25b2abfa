/*
 * Click handler that forwards every click to the adapter's emptyAction.
 */
package app.velroza

import android.view.View

internal class ListenerClick(val adapter: PhotoSelectAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.emptyAction()
    }
}
