package io.belvinor.android.box.setting

import android.content.Context
import android.content.Intent
import app.widget10.AppUtils
import io.belvinor.android.box.ui.FeedbackActivity

/**
 * Opens the feedback screen from the About page.
 */
class OpenFeedbackAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, FeedbackActivity::class.java)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
