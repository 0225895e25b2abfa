/*
 * Marks every current child's tracked state as detached and updates it, which clears any reported
 * read while keeping the visible and focused flags.
 */
package markread

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class ResetReadAction(private val recyclerView: RecyclerView) : (View) -> Unit {
    override fun invoke(view: View) {
        recyclerView.children.map(ChildStateGetter).forEach {
            it.state.apply {
                attached = false
                update()
            }
        }
    }
}
