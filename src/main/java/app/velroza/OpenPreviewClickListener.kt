/*
 * Click handler that passes the fragment's rootContext to AppHelper.joinQqGroup and does nothing
 * else.
 */
package app.velroza

import android.view.View
import app.widget10.AppHelper

class OpenPreviewClickListener(
    private val fragment: VelroZaSettingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppHelper.joinQqGroup(fragment.rootContext)
    }
}
