package app.settings

import android.view.View
import app.widget10.AppHelper

class ChildActionClick(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // requireContext throws IllegalStateException once the fragment is detached.
        AppHelper.copyCooperationText(host.requireContext())
    }
}
