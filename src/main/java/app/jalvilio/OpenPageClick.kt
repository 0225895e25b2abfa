/*
 * Ignores the clicked view and passes the stored context to AppHelper.joinQqGroup.
 */
package app.jalvilio

import android.content.Context
import android.view.View
import app.widget10.AppHelper

class OpenPageClick(private val context: Context) : (View) -> Unit {

    override fun invoke(it: View) {
        AppHelper.joinQqGroup(context)
    }
}
