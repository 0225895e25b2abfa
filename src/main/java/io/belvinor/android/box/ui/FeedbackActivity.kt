package io.belvinor.android.box.ui

import app.pager.BaseFragment
import app.task.WebFragment
import io.belvinor.android.box.base.FragHubActivity

class FeedbackActivity : FragHubActivity() {
    override val isAdvanceSetting: Boolean get() = true

    override fun createFragment(): BaseFragment = WebFragment()
}
