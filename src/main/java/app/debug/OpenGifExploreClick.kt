/*
 * On click, opens FragHubActivity with AlvaDexSettingFragment under "fragment_hub" and a sample
 * "Gif" explore item under "widget_data". Both keys are merged into one bundle, which is handed to
 * h_2.a together with the intent and context.
 */
package app.debug

import android.content.Intent
import android.view.View
import androidx.constraintlayout.compose.h_2
import androidx.core.os.bundleOf
import app.alvadex.AlvaDexSettingFragment
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

class OpenGifExploreClick(val fragment: DebugFragment2) : (View) -> Unit {
    override fun invoke(it: View) {
        // A hard-coded preview image, passed as the second argument of the item's
        // ExploreItemConfig.
        val imageUrl = "http://media.example/ipic/2022-04-15-ill_widget_photo_preview.png"
        val data = ExploreItemData<ExploreItemDefaultEntry>(
            "",
            "Gif",
            "gif",
            "small",
            ExploreItemConfig(
                "Gif",
                imageUrl
            )
        )
        // requireContext throws if the fragment is detached, so nothing below runs in that case.
        val context = fragment.requireContext()
        val bundle = bundleOf("widget_data" to data)

        val intent = Intent(context, FragHubActivity::class.java)
        val hubBundle = bundleOf("fragment_hub" to AlvaDexSettingFragment::class.java)
        // putAll copies the "widget_data" entry into the hub bundle, so one bundle carries both
        // keys; if a key were repeated, the copied value would overwrite the existing one.
        hubBundle.putAll(bundle)
        h_2.a(intent, hubBundle, context, intent, intent)
    }
}
