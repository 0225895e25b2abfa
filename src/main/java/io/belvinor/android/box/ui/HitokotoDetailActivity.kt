/*
 * Hosts a ShiciDetailFragment and reports isAdvanceSetting as true. A new intent refreshes the
 * existing fragment instead of creating a new one.
 */
package io.belvinor.android.box.ui

import android.content.Intent
import android.os.Bundle
import app.base.BaseBindingFragment
import app.debug.ShiciDetailFragment
import app.pager.BaseFragment
import io.belvinor.android.box.base.FragHubActivity

class HitokotoDetailActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = true

    override fun createFragment(): BaseFragment = ShiciDetailFragment()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (fragment as? BaseBindingFragment<*>)?.apply {
            // This return exits onNewIntent itself, so an unattached fragment receives neither the
            // extras nor the subscribeToData(true) call.
            if (!isAdded) return
            getBundleHandler()(intent.extras ?: Bundle())
            subscribeToData(true)
        }
    }
}
