/*
 * A function object that returns a view's visibilityTracker, so it can be passed to map over a
 * list's children.
 */
package markread

import android.view.View

object ChildStateGetter : (View) -> ItemVisibilityTracker {
    override fun invoke(v: View): ItemVisibilityTracker {
        return v.visibilityTracker
    }
}
