/*
 * Shows a VipFragment, and when the running activity receives a new intent it passes that intent's
 * extras back to the fragment.
 */
package io.belvinor.android.box.ui

import android.content.Intent
import android.os.Bundle
import app.base.BaseBindingFragment
import io.belvinor.android.box.base.FragHubActivity
import app.pageaction.VipFragment
import app.pager.BaseFragment

class VipActivity : FragHubActivity() {

    override fun createFragment(): BaseFragment = VipFragment()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (fragment as? BaseBindingFragment<*>)?.run {
            // Missing extras become an empty Bundle, so the handler always gets an argument. The
            // data subscription is then restarted with true.
            getBundleHandler()(intent.extras ?: Bundle())
            subscribeToData(true)
        }
    }

    override fun isAdvanceSetting(): Boolean = false
}
