/*
 * Opens AgreementActivity from the host's root context. The intent goes through that context's
 * addNewTaskFlag before it is started.
 */
package app.widget.config

import android.content.Intent
import android.view.View
import app.widget10.addNewTaskFlag
import io.belvinor.android.box.main.AgreementActivity

class OpenAgreementClick(val host: MediumWidgetFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = host.rootContext
        val agreement = Intent(context, AgreementActivity::class.java)
        context.addNewTaskFlag(agreement)
        context.startActivity(agreement)
    }
}
