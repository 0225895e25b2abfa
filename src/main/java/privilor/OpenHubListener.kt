/*
 * Click handler that starts FragHubActivity showing WithoutVipFragment from the fragment's root
 * context.
 */
package privilor

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import app.pageaction.WithoutVipFragment
import io.belvinor.android.box.base.FragHubActivity

class OpenHubListener(private val fragment: PriviLorFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val clz = WithoutVipFragment::class.java
        val context = fragment.rootContext
        val intent = Intent(context, FragHubActivity::class.java)
        // The target fragment is named only by this class extra under the "fragment_hub" key.
        intent.putExtras(bundleOf("fragment_hub" to clz))
        context.startActivity(intent)
    }
}
