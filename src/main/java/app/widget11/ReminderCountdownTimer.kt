/*
 * One-day countdown that refreshes the shared-album widgets every ten minutes. When it finishes,
 * it starts the owner's imageUtils timer, but only if that timer is set.
 */
package app.widget11

import android.os.CountDownTimer
import android.text.format.DateUtils
import app.widget6.BoxWidgetManager

class ReminderCountdownTimer(
    private val owner: WidgetImageHolder,
) : CountDownTimer(
    DateUtils.DAY_IN_MILLIS, DateUtils.MINUTE_IN_MILLIS * 10
) {
    override fun onFinish() {
        owner.imageUtils?.start()
    }

    override fun onTick(millisUntilFinished: Long) {
        BoxWidgetManager.updateSharedAlbumWidgets(fromLock = false)
    }

}
