package io.belvinor.android.box.setting

import android.content.Context
import app.widget10.AppHelper

/**
 * Opens the feedback screen from the About page.
 */
class OpenFeedbackAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        AppHelper.openFeedback(context)
    }
}
