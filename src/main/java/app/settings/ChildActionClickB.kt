/*
 * Click handler that calls AppHelper.openMarket with the host fragment's context.
 */
package app.settings

import android.view.View
import app.widget10.AppHelper

class ChildActionClickB(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        AppHelper.openMarket(host.requireContext())
    }
}
