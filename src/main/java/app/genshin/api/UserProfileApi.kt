package app.genshin.api

import app.http.ApiClient
import io.belvinor.android.box.data.User
import io.reactivex.Observable

/**
 * Profile edits (nickname, gender) sent to the user profile endpoint; only the fields given are sent.
 */
object UserProfileApi {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateProfile(
        nickname: String? = null,
        gender: String? = null,
    ): Observable<User> =
        ApiClient.createRequest("/v1/users/updateProfile", User::class).apply {
            if (nickname != null) addParam(nickname, "nickname")
            if (gender != null) addParam(gender, "gender")
        }.toObservable() as Observable<User>
}
