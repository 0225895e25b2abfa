/*
 * Receives the outcome of the platform login started by LoginFragment. On success it replays the
 * returned path and parameters against the server, closes the progress dialog and passes the
 * response to the fragment. Errors from that request go to MultiCaseConsumer. A platform error
 * dismisses the dialog, records a failed-login event and shows a toast, while a cancel only
 * dismisses the dialog.
 */
package auth2

import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import app.analytics.Tracker

import app.album.MultiCaseConsumer
import app.http.ApiClient

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

import errors.errorText

import app.analytics.events.ContentTextEvent

import io.belvinor.android.box.data.LoginResponse

import app.login.api.ApiRequest

import app.platform.PlatformException
import app.platform.ResultCallback

class LoginResultCallback(
    private val fragment: LoginFragment,
    private val dialog: AlertDialog,
    private val layout: FrameLayout
) : ResultCallback<ApiRequest> {

    override fun onError(error: PlatformException) {
        dialog.dismiss()
        error.printStackTrace()
        Tracker.trackEvent(
            "login_failed",
            ContentTextEvent(error.errorText())
        )
        ToastUtils.showShort(layout.context.getString(R.string.login_error))
    }

    override fun onSuccess(result: ApiRequest) {
        // Wrapped in a lambda so the success path and MultiCaseConsumer dismiss the same dialog.
        val dismissDialog = { dialog.dismiss() }
        val request = ApiClient.client.request(LoginResponse::class.java, result.getPath())
        request.params(result.getParams())
        fragment.addDisposable(
            request.toObservable()
                .doOnNext {
                    dismissDialog()
                    fragment.handleLoginResponse(it)
                }
                // A pending account cancellation is offered to be undone (AbortLoginAction).
                .doOnError(MultiCaseConsumer(2, dismissDialog, fragment))
                .subscribe()
        )
    }

    override fun onCancel() {
        dialog.dismiss()
    }
}
