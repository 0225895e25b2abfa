package io.belvinor.android.box.ui

import app.pager.BaseFragment
import app.task.WebFragment
import io.belvinor.android.box.base.FragHubActivity

class TalleLiaDetailActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = true

    /**
     * Generic WebFragment host; this class does not choose the page.
     */
    override fun createFragment(): BaseFragment = WebFragment()
}
