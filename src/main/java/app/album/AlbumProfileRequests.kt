package app.album

import app.http.ApiClient
import app.http2.FormBody2
import app.user.UserRepository
import app.widget10.QiniuUploader
import com.google.gson.Gson
import io.belvinor.android.box.data.User
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import org.json.JSONObject
import java.io.Serializable

/**
 * POST /v1/users/updateProfile with the new [nickname] as its JSON body, the way
 * UserRepository.updateProfile sends the avatar.
 */
fun updateNickname(nickname: String): Observable<User> =
    ApiClient.defaultClient.post(User::class.java, "/v1/users/updateProfile").apply {
        content = Gson().toJson(mapOf("nickname" to nickname))
        mediaType = FormBody2.JSON_MEDIA_TYPE
    }.toObservable()

/**
 * After the profile update, uploads the picked pictures ([paths], a List<String>) and passes on the
 * upload results. [kind] tells the call sites apart.
 */
class PictureUploadFunction(private val paths: Serializable, val kind: Int) :
    Function<Any, ObservableSource<List<Pair<String, JSONObject>>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<List<Pair<String, JSONObject>>> =
        QiniuUploader.upload(paths as List<String>)
}

/**
 * Sets the first uploaded picture as the user's avatar (UserRepository.updateProfile with its
 * upload JSON; no upload result sends a null avatar).
 */
class AvatarUpdateFunction(private val fragment: AlbumEditProfileFragment) :
    Function<List<Pair<String, JSONObject>>, ObservableSource<User>> {
    override fun apply(pairList: List<Pair<String, JSONObject>>): ObservableSource<User> =
        UserRepository.updateProfile(pairList.getOrNull(0)?.second)
}
