/*
 * A click handler that passes the fragment's rootContext to an AppHelper call.
 */
package app.velroza

import android.view.View
import app.widget10.AppHelper

class OpenPermissionPageClickListener(private val host: VelroZaSettingFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        AppHelper.openDiscord(host.rootContext)
    }
}
