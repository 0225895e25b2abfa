/*
 * A FragHubActivity subclass that creates an ObroVelBlockDetailFragment and reports
 * isAdvanceSetting as true.
 */
package io.belvinor.android.box.ui

import app.obrovel.ObroVelBlockDetailFragment
import app.pager.BaseFragment
import io.belvinor.android.box.base.FragHubActivity

class ObroVelBlockDetailActivity : FragHubActivity() {
    override fun createFragment(): BaseFragment = ObroVelBlockDetailFragment()
    override fun isAdvanceSetting(): Boolean {
        return true
    }
}
