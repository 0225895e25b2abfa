/*
 * Click handler that builds an Intent for FragHubActivity and a bundle naming AlbumFriendsFragment
 * under the fragment_hub key. It then passes the intent, the bundle and the fragment's root
 * context to h_2.a.
 */
package app.album

import android.content.Intent
import android.view.View
import app.util.BundleUtils
import io.belvinor.android.box.base.FragHubActivity

class FragmentHubLauncher(
    val fragment: AlbumPublishFragment2
) : (View) -> Unit {
    override fun invoke(it: View) {
        val context = fragment.rootContext
        val intent = Intent(context, FragHubActivity::class.java)
        androidx.constraintlayout.compose.h_2.a(
            intent,
            BundleUtils.bundleOf("fragment_hub" to AlbumFriendsFragment::class.java),
            context,
            intent,
            intent
        )
    }
}
