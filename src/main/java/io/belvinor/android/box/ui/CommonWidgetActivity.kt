/*
 * Hosts a SmallWidgetFragment created with no arguments bundle, so no "widget_family" is set. On a
 * new intent, it passes the extras (or an empty Bundle when there are none) to the current
 * BaseBindingFragment's handler and then calls subscribeToData(true).
 */
package io.belvinor.android.box.ui

import android.content.Intent
import android.os.Bundle
import app.base.BaseBindingFragment
import app.pager.BaseFragment
import app.widget.config.SmallWidgetFragment
import io.belvinor.android.box.base.FragHubActivity

class CommonWidgetActivity : FragHubActivity() {

    override fun isAdvanceSetting(): Boolean = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (fragment as? BaseBindingFragment<*>)?.apply {
            getBundleHandler()(intent.extras ?: Bundle())
            subscribeToData(true)
        }
    }

    override fun createFragment(): BaseFragment = SmallWidgetFragment()
}
