/*
 * Shrinks its window to 1×1 at the top-left corner, opens the URLs carried by the intent through
 * AppHelper.openUrl, and then finishes at once. The same steps run both for the launching intent
 * and for any intent delivered later.
 */
package io.belvinor.android.box.ui

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import app.util.log
import app.widget10.AppHelper
import io.belvinor.android.box.base.FragHubActivity

class TranslucentActivity : FragHubActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        // With the gravity set to left and top, x and y of 0 pin the single-pixel window to the
        // screen's corner.
        window.setGravity(Gravity.LEFT or Gravity.TOP)
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.height = 1
        params.width = 1
        window.attributes = params

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent) {
        val url = intent.getStringExtra("url")
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        log { "handleIntent $url ${intent.dataString}" }

        // Both sources are opened when both are present, with the data URI before the "url" extra.
        // If neither is present, nothing is opened, but the activity still finishes.
        val dataString = intent.dataString
        if (dataString != null) {
            AppHelper.openUrl(this, dataString)
        }
        if (url != null) {
            AppHelper.openUrl(this, url)
        }
        finish()
    }
}
