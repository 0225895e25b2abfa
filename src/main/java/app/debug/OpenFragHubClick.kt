/*
 * On click, builds an intent for FragHubActivity that carries the DebugFragment2 class under the
 * "fragment_hub" key. It then passes the intent, the bundle and the context to h_2.a.
 */
package app.debug

import android.content.Intent
import android.view.View
import androidx.constraintlayout.compose.h_2
import androidx.core.os.bundleOf
import io.belvinor.android.box.base.FragHubActivity

class OpenFragHubClick(val activity: DebugFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val context = activity.rootContext
        val intent = Intent(context, FragHubActivity::class.java)
        val bundle = bundleOf("fragment_hub" to DebugFragment2::class.java)
        h_2.a(intent, bundle, context, intent, intent)
    }
}
