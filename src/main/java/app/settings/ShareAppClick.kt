/*
 * Click handler that records a "share_app_click" event through Tracker. It then opens the system
 * chooser for a plain-text ACTION_SEND intent carrying a store page address.
 */
package app.settings

import android.content.Intent
import android.view.View
import app.analytics.NoOpEventBuilderAction
import app.analytics.Tracker
import com.box.picai.R

class ShareAppClick(private val host: SettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // Tracking happens before the intent is built, so the click is recorded whether or not the
        // user picks a share target.
        Tracker.trackClick(host, "share_app_click", NoOpEventBuilderAction)
        val text =
            "https://play.google.com/store/apps/details?id=com.box.picai"
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        host.startActivity(
            Intent.createChooser(
                intent,
                host.getString(
                    R.string.setting_share_intent_title
                )
            )
        )
    }
}
