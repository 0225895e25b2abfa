/*
 * Click handler that builds an intent for FragHubActivity. It passes that intent, a bundle whose
 * "fragment_hub" entry is the WidgetTutorialFragment class, and the host's context to h_2.a.
 */
package app.settings

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import io.belvinor.android.box.base.FragHubActivity
import widget.tutorial.WidgetTutorialFragment

class FragHubOpenClick(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val context = host.requireContext()
        val intent = Intent(context, FragHubActivity::class.java)
        androidx.constraintlayout.compose.h_2.a(
            intent,
            bundleOf("fragment_hub" to WidgetTutorialFragment::class.java),
            context,
            intent,
            intent
        )
    }
}
