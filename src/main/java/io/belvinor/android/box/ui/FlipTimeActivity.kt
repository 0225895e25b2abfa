/*
 * A landscape, immersive, keep-screen-on activity that hosts a TimeWidgetFragment. On back, it may
 * first launch AgreementActivity, depending on which activity AppLifecycle's stack reports.
 */
package io.belvinor.android.box.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import app.pager.BaseFragment
import app.timewidget.TimeWidgetFragment
import app.widget10.AppUtils
import app.window.StatusBarUtil
import io.belvinor.android.box.arch.AppLifecycle
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.main.HomeActivity

class FlipTimeActivity : FragHubActivity() {
    override fun isAdvanceSetting(): Boolean = false

    override fun onBackPressed() {
        // If the activity returned by findTopActivity(2) is not a HomeActivity (including when it
        // is null), AgreementActivity is started with a new-task flag added by AppUtils, and the
        // default back handling still runs afterwards.
        val topActivity = with(AppLifecycle) { activityStack.findTopActivity(2) }
        if (topActivity !is HomeActivity) {
            startActivity(
                Intent(this, AgreementActivity::class.java).apply {
                    AppUtils.addNewTaskFlag(this@FlipTimeActivity, this)
                },
            )
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before the base class's onCreate runs, and the immersive
        // and keep-screen-on settings are applied after it.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        super.onCreate(savedInstanceState)
        StatusBarUtil.setImmersive(this, true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun createFragment(): BaseFragment = TimeWidgetFragment()
}
