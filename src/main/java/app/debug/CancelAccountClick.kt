/*
 * On click, posts a cancel-account request through the default ApiClient, parses the reply as a
 * LoginResponse, and passes each response to LoginResultConsumer(1).
 */
package app.debug

import android.view.View
import app.http.ApiClient
import io.belvinor.android.box.data.LoginResponse

object CancelAccountClick :
  (View) -> Unit {
  override fun invoke(it: View) {
    val response = ApiClient.defaultClient
      .createPost(LoginResponse::class.java, "/v1/users/cancelNow")
      .asObservable()
    response.doOnNext(LoginResultConsumer(1)).subscribe()
  }
}
