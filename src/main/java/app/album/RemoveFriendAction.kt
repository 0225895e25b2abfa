/*
 * Posts the user's id to /v1/friends/remove and hands the result to ActionConsumer with the label
 * and the user.
 */
package app.album

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.http.ApiClient
import app.pager.ActionConsumer
import app.util.bindTo
import io.belvinor.android.box.data.SuccessResponse
import io.belvinor.android.box.data.User

class RemoveFriendAction(
  private val view: TextView,
  private val user: User,
) : () -> Unit {
  override fun invoke() {
    val userId = user.id
    ApiClient.createRequest("/v1/friends/remove", SuccessResponse::class)
      .addParam(userId, "userId")
      .toObservable()
      .subscribe(ActionConsumer(1, view, user))
      .bindTo(view.context as AppCompatActivity)
  }
}
