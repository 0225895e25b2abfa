/*
 * Starts FragHubActivity from the fragment's context, with WidgetTutorialFragment's class placed
 * in the extras under the key fragment_hub.
 */
package app.album

import android.content.Intent
import android.view.View
import app.util.BundleUtils
import io.belvinor.android.box.base.FragHubActivity
import widget.tutorial.WidgetTutorialFragment

class HubLaunchLambda(val fragment: AlbumPublishFragment2) : (View) -> Unit {
    override operator fun invoke(it: View) {
        val rootContext = this.fragment.rootContext
        val intent: Intent = Intent(rootContext, FragHubActivity::class.java)
        val bundle = BundleUtils.bundleOf(
            "fragment_hub" to WidgetTutorialFragment::class.java
        )
        intent.putExtras(bundle)
        // The intent is launched from the root context rather than from an activity reference.
        rootContext.startActivity(intent)
    }
}
