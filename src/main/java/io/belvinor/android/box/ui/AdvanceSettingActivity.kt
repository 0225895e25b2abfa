/*
 * A FragHubActivity subclass whose createFragment hands back a new AdvancedSettingFragment.
 */
package io.belvinor.android.box.ui

import app.pager.BaseFragment
import app.settings.AdvancedSettingFragment
import io.belvinor.android.box.base.FragHubActivity

class AdvanceSettingActivity : FragHubActivity() {
    override fun createFragment(): BaseFragment = AdvancedSettingFragment()
}
