/*
 * A FragHubActivity subclass that creates a PhotoSettingFragment and reports isAdvanceSetting as
 * true.
 */
package io.belvinor.android.box.ui

import app.velroza.PhotoSettingFragment
import app.pager.BaseFragment
import io.belvinor.android.box.base.FragHubActivity

class PhotoWidgetSettingActivity : FragHubActivity() {
    override fun createFragment(): BaseFragment = PhotoSettingFragment()

    override fun isAdvanceSetting(): Boolean {
        return true
    }
}
