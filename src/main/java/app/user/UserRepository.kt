package app.user

import androidx.lifecycle.ViewModel
import app.http.ApiClient
import app.http2.FormBody2
import app.widget10.AppUtils
import io.belvinor.android.box.data.User
import org.json.JSONObject

class UserRepository : ViewModel() {
    /** GET /v1/users/me, for callers holding the view model. */
    @JvmName("fetchUserOfModel")
    fun fetchUser() = Companion.fetchUser()

    //-------------------------------------
    // get info
    //-------------------------------------
    companion object {
        @JvmStatic
        fun fetchUser() = ApiClient.defaultClient.get(
                User::class.java,
                "/v1/users/me"
        ).toObservable()

        /**
         * 更新用户信息
         */
        @JvmStatic
        fun updateProfile(
                json: JSONObject?
        ) = ApiClient.defaultClient.post(
                User::class.java,
                "/v1/users/updateProfile"
        ).apply {
            // A null profile sends an empty body; otherwise the body comes from toJsonWithKey with
            // the "avatar" key.
            content = json?.let { AppUtils.toJsonWithKey("avatar", it) } ?: ""
            // The body is labelled as JSON even when it is empty.
            mediaType = FormBody2.JSON_MEDIA_TYPE
        }.toObservable()
    }
}
