/*
 * Hosts WidgetSettingFragment as the fragment FragHubActivity shows. It starts the widget service
 * through WidgetHelper after the base creation hook has run.
 */
package io.belvinor.android.box.setting

import android.os.Bundle
import app.pager.BaseFragment
import app.timewidget.WidgetSettingFragment
import app.widget6.WidgetHelper
import io.belvinor.android.box.base.FragHubActivity

class Time2x2SettingActivity : FragHubActivity() {

  override fun onCreateHook(savedInstanceState: Bundle?) {
    super.onCreateHook(savedInstanceState)
    WidgetHelper.startService(this)
  }

  override fun createFragment(): BaseFragment {
    return WidgetSettingFragment()
  }
}
