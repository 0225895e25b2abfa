/*
 * Creates a WebFragment as its content and reports isAdvanceSetting as true.
 */
package io.belvinor.android.box.ui

import app.pager.BaseFragment
import app.task.WebFragment
import io.belvinor.android.box.base.FragHubActivity

class FeedbackActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = true

    override fun createFragment(): BaseFragment = WebFragment()
}
