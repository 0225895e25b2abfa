/*
 * A FragHubActivity subclass that creates an AlvaDexSettingFragment and reports isAdvanceSetting
 * as true.
 */
package io.belvinor.android.box.ui

import app.alvadex.AlvaDexSettingFragment
import app.pager.BaseFragment
import io.belvinor.android.box.base.FragHubActivity

class AlvaDexSettingActivity : FragHubActivity() {
    override fun createFragment(): BaseFragment = AlvaDexSettingFragment()

    override fun isAdvanceSetting(): Boolean {
        return true
    }
}
