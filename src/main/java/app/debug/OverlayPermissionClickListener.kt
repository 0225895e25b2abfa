/*
 * Click handler that opens AppHelper's feedback page with the fragment's root context.
 */
package app.debug

import android.view.View
import app.widget10.AppHelper

class OverlayPermissionClickListener(private val fragment: DebugFragment) : Function1<View, Unit> {
    override fun invoke(p1: View){
        AppHelper.openFeedback(fragment.rootContext)
    }
}
