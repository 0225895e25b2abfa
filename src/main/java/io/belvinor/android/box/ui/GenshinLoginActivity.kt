package io.belvinor.android.box.ui

import android.content.Intent
import app.widget10.AppHelper
import app.widget10.SettingsStore
import io.belvinor.android.box.base.FragHubActivity

class GenshinLoginActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = true

    /**
     * Saves widget_id (-1 if absent) as the current widget id, opens the login page, then
     * finishes.
     */
    override fun getIntentCallback(): Intent.() -> Unit = {
        val widgetId = getIntExtra("widget_id", -1)
        SettingsStore.putValue("key_widget_current_id", widgetId)
        AppHelper.openWebPage(
            this@GenshinLoginActivity,
            "https://h5.webapp.example/genshin-routes#/login",
        )
        finish()
    }
}
