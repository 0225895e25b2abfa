/*
 * Hosts a WebFragment, reports isAdvanceSetting as false, and records a page view through Tracker,
 * passing NoOpEventBuilderHandler.
 */
package io.belvinor.android.box.ui

import app.analytics.NoOpEventBuilderHandler
import app.analytics.Tracker
import app.pager.BaseFragment
import app.task.WebFragment
import io.belvinor.android.box.base.FragHubActivity

class ShortcutHistoryPriceActivity : FragHubActivity() {
    /**
     * onStart runs each time the activity becomes visible, so a page view is tracked again
     * whenever the user returns to the activity.
     */
    override fun onStart() {
        super.onStart()
        Tracker.trackPageView(this, NoOpEventBuilderHandler)
    }

    override fun isAdvanceSetting(): Boolean = false

    override fun createFragment(): BaseFragment = WebFragment()
}
