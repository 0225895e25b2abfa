/*
 * Click handler that passes the fragment's root context to AppHelper.joinQqGroup and ignores the
 * clicked view.
 */
package privilor

import android.view.View
import app.widget10.AppHelper

class ContextActionListener(private val fragment: PriviLorFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        AppHelper.joinQqGroup(fragment.rootContext)
    }
}
