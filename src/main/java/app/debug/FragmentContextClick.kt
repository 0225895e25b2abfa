/*
 * Starts the service through WidgetHelper with the fragment's context; requireContext throws if
 * the fragment is detached.
 */
package app.debug

import android.view.View
import app.widget6.WidgetHelper

class FragmentContextClick(private val fragment: DebugFragment2) :
  (View) -> Unit {
  override fun invoke(view: View) {
    WidgetHelper.startService(context = fragment.requireContext())
  }
}
