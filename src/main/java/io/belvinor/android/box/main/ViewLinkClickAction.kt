/*
 * Opens the privacy policy from the tapped view's context.
 */
package io.belvinor.android.box.main

import android.view.View
import app.widget10.AppHelper

object ViewLinkClickAction : (@ParameterName(name = "v") View) -> Unit {

    override fun invoke(v: View) {
        AppHelper.openPrivacyPolicy(v.context)
    }
}
