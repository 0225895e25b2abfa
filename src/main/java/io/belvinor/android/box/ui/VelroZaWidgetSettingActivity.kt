/*
 * A FragHubActivity subclass that creates a VelroZaSettingFragment and reports isAdvanceSetting as
 * true.
 */
package io.belvinor.android.box.ui

import app.velroza.VelroZaSettingFragment
import app.pager.BaseFragment
import io.belvinor.android.box.base.FragHubActivity

class VelroZaWidgetSettingActivity : FragHubActivity() {

    override fun isAdvanceSetting(): Boolean = true

    override fun createFragment(): BaseFragment = VelroZaSettingFragment()
}
