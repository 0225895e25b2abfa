/*
 * Handles a tap on a friend action button. For an existing friend, it asks for confirmation and
 * RemoveFriendAction runs on confirm. Otherwise it calls the apply endpoint, or calls the approve
 * endpoint when the host has a pending request. Both requests report to consumers holding the same
 * text view and are bound to the hosting activity's lifecycle.
 */
package app.album

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import actions.ActionConsumer
import app.ext.bindLifecycle
import app.ext.showConfirmDialog
import app.http.ApiClient
import app.pager.SwitchConsumer
import com.box.picai.R
import io.belvinor.android.box.data.SuccessResponse
import io.belvinor.android.box.data.User

class FriendActionClick(
    private val user: User,
    private val textView: TextView,
    private val host : SearchFriendItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (user.isFriend ) {
            textView.context.showConfirmDialog(
                textView.context.getString(R.string.text_confirm),
                textView.context.getString(R.string.dialog_remove_friend_ask),
                onConfirm = RemoveFriendAction(textView, user)
            )
        } else {
            // The pendingRequest flag alone chooses between apply and approve.
            if (!host.pendingRequest) {
                // The view's context is cast to AppCompatActivity, so a context that is not one,
                // such as a wrapper, throws here.
                ApiClient.createRequest("/v1/friends/apply", User::class).addParam(
                    user.id, "userId"
                ).toObservable().doOnNext(SwitchConsumer(textView, 5)).subscribe()
                    .bindLifecycle(textView.context as AppCompatActivity)
            } else {
                ApiClient.createRequest("/v1/friends/approve", SuccessResponse::class).addParam(
                    user.id, "userId"
                ).toObservable().doOnNext(ActionConsumer(2, user, textView)).subscribe()
                    .bindLifecycle(textView.context as AppCompatActivity)
            }
        }
    }
}
