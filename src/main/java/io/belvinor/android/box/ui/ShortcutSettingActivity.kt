/*
 * Hosts a ShortcutSettingFragment and reports isAdvanceSetting as false. Both the launching intent
 * and any later intent are handed to a ShortcutIntentHandler, which runs as a coroutine block in
 * lifecycleScope, so the work is cancelled when the activity is destroyed.
 */
package io.belvinor.android.box.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.debug.ShortcutIntentHandler
import app.pager.BaseFragment
import app.settings.ShortcutSettingFragment
import io.belvinor.android.box.base.FragHubActivity
import kotlinx.coroutines.launch

class ShortcutSettingActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch(block = ShortcutIntentHandler(intent, this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This uses the intent parameter instead of getIntent(), so the handler sees the newly
        // delivered intent.
        lifecycleScope.launch(block = ShortcutIntentHandler(intent, this))
    }

    override fun createFragment(): BaseFragment = ShortcutSettingFragment()
}
