/*
 * Fragment host screen that shows CountDownSettingFragment with the advance-setting flag switched
 * on.
 */
package io.belvinor.android.box.ui.countdown

import app.countdown.setting.CountDownSettingFragment
import app.pager.BaseFragment
import io.belvinor.android.box.base.FragHubActivity

class CountDownDayActivity : FragHubActivity() {
  override fun createFragment(): BaseFragment = CountDownSettingFragment()
  override fun isAdvanceSetting(): Boolean = true
}
