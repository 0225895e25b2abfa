/*
 * A FragHubActivity subclass that creates a PriviLorFragment and reports isAdvanceSetting as true.
 */
package io.belvinor.android.box.ui

import app.pager.BaseFragment
import privilor.PriviLorFragment
import io.belvinor.android.box.base.FragHubActivity

class PriviLorSettingActivity : FragHubActivity() {
    override fun createFragment(): BaseFragment = PriviLorFragment()
    override fun isAdvanceSetting(): Boolean {
        return true
    }
}
