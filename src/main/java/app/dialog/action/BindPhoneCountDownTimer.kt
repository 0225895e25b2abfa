package app.dialog.action

import android.os.CountDownTimer
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BindPhoneDialogView

// Counts down 60 seconds, ticking once per second, before a new code can be requested
class BindPhoneCountDownTimer(val view: BindPhoneDialogView) :
    CountDownTimer(60000L, 1000L) {
    override fun onFinish() {
        view.resetVerifyButton()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Ticks keep arriving after the dialog leaves the window, so updates are skipped while it
        // is detached.
        if (view.isAttachedToWindow) {
            val textToShow = view.context.getString(R.string.album_login_code_countdown)
            // Whole seconds by integer division, so 59999 ms shows as 59.
            view.binding.btnVerifyCode.text =
                textToShow.format(millisUntilFinished / 1000).toString()
        }
    }
}
