/*
 * Resets every current child's tracked state to attached but neither visible nor focused, then
 * updates it, so no child stays reported read until new visibility and focus events arrive.
 */
package markread

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class MarkAllReadAction(private val recyclerView: RecyclerView) : (View) -> Unit {
    override fun invoke(view: View) {
        recyclerView.children.map(ViewStateGetter).forEach {
            it.state.apply {
                attached = true
                visible = false
                focused = false
                update()
            }
        }
    }
}
