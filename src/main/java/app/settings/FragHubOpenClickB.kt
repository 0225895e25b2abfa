/*
 * Click handler with the same flow as FragHubOpenClick, except that the bundle's "fragment_hub"
 * entry is the AdvancedSettingFragment class.
 */
package app.settings

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import io.belvinor.android.box.base.FragHubActivity

class FragHubOpenClickB(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val context = host.requireContext()
        val intent = Intent(context, FragHubActivity::class.java)
        // The arguments follow the same order as in FragHubOpenClick: intent, bundle, context,
        // then the intent twice more.
        androidx.constraintlayout.compose.h_2.a(
            intent,
            bundleOf("fragment_hub" to AdvancedSettingFragment::class.java),
            context,
            intent,
            intent
        )
    }
}
