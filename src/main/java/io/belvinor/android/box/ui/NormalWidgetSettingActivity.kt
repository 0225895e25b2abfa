/*
 * Creates a WidgetSettingFragment as its content and reports isAdvanceSetting as false.
 */
package io.belvinor.android.box.ui

import app.pager.BaseFragment
import app.widget.config.WidgetSettingFragment
import io.belvinor.android.box.base.FragHubActivity

class NormalWidgetSettingActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = false

    override fun createFragment(): BaseFragment = WidgetSettingFragment()
}
