package app.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import io.belvinor.android.box.databinding.FragmentAdvancedSettingBinding

/**
 * The Eleme half of the red-envelope banner (shown only when the config enables it), beside
 * MeituanLinkClick. The first commit gives no Eleme address, so this opens the Eleme app through
 * its URL scheme; when no app handles it nothing happens.
 */
class OpenElemeLinkAction(
    private val binding: FragmentAdvancedSettingBinding,
    private val fragment: AdvancedSettingFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        runCatching {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("eleme://")))
        }
    }
}
