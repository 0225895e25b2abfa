/*
 * Click handler that builds an explicit FragHubActivity intent from the fragment's root context
 * and hands it off together with a bundle.
 */
package app.velroza

import android.content.Intent
import android.view.View
import io.belvinor.android.box.base.FragHubActivity
import app.util.BundleUtils

class OpenFragHubClickListener(val fragment: VelroZaFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val context = fragment.rootContext
        // The bundle's fragment_hub key carries the Class object of VelroZaSettingFragment, not an
        // instance of it.
        val intent = Intent(context, FragHubActivity::class.java)
        // Opens FragHubActivity hosting VelroZaSettingFragment
        androidx.constraintlayout.compose.h_2.a(
            intent,
            BundleUtils.bundleOf(Pair("fragment_hub", VelroZaSettingFragment::class.java)),
            context,
            intent,
            intent
        )
    }
}
