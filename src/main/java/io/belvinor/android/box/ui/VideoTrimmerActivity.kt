/*
 * Shows a VideoTrimFragment inside the FragHubActivity shell and answers false to
 * isAdvanceSetting.
 */
package io.belvinor.android.box.ui

import io.belvinor.android.box.base.FragHubActivity
import app.pager.BaseFragment
import videotrim.VideoTrimFragment

class VideoTrimmerActivity : FragHubActivity() {

    override fun createFragment(): BaseFragment = VideoTrimFragment()

    override fun isAdvanceSetting(): Boolean = false
}
