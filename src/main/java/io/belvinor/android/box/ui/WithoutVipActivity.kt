/*
 * Shows a WithoutVipFragment and answers false to isAdvanceSetting. A reused activity hands each
 * new intent's extras to the fragment.
 */
package io.belvinor.android.box.ui

import android.content.Intent
import android.os.Bundle
import app.base.BaseBindingFragment
import io.belvinor.android.box.base.FragHubActivity
import app.pageaction.WithoutVipFragment
import app.pager.BaseFragment

class WithoutVipActivity : FragHubActivity() {

    override fun createFragment(): BaseFragment {
        return WithoutVipFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (fragment as? BaseBindingFragment<*>)?.run {
            // The fragment is refreshed only when it is a BaseBindingFragment. An intent with no
            // extras is passed on as an empty Bundle before the subscription restarts.
            getBundleHandler()(intent.extras ?: Bundle())
            subscribeToData(true)
        }
    }

    override fun isAdvanceSetting(): Boolean {
        return false
    }
}
