package app.widget10

import app.http.ApiClient
import io.belvinor.android.box.data.QiniuUptokenResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Uploads local files to the app's Qiniu storage: an upload token is asked from the app's server,
 * then each file goes to Qiniu's form upload endpoint. Each result pairs the local path with
 * Qiniu's JSON reply (hash and key), in the order of the paths.
 */
object QiniuUploader {

    /** The app server's upload-token request. */
    const val UPTOKEN_PATH = "/v1/qiniu/uptoken"

    /** Qiniu's form upload endpoint. */
    const val UPLOAD_URL = "https://upload.qiniup.com"

    private val client by lazy { app.network.ApiBase.client() }

    private fun uploadToken(): Observable<String> =
        ApiClient.createService(UPTOKEN_PATH, QiniuUptokenResponse::class).toObservable()
            .map { (it as QiniuUptokenResponse).token }

    private fun uploadFile(token: String, path: String): Pair<String, JSONObject> {
        val file = File(path)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("token", token)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            .build()
        client.newCall(Request.Builder().url(UPLOAD_URL).post(body).build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("qiniu upload failed ${response.code}: $text")
            return Pair(path, JSONObject(text))
        }
    }

    /** Uploads [paths] one after another and emits all results together. */
    @JvmStatic
    fun upload(paths: List<String>): Observable<List<Pair<String, JSONObject>>> =
        uploadToken()
            .map { token -> paths.map { uploadFile(token, it) } }
            .subscribeOn(Schedulers.io())

    /** Uploads pictures (album and profile photos). */
    @JvmStatic
    fun uploadImages(paths: List<String>): Observable<List<Pair<String, JSONObject>>> = upload(paths)

    /** Uploads audio/video files (audio photos). */
    @JvmStatic
    fun uploadMedia(paths: List<String>): Observable<List<Pair<String, JSONObject>>> = upload(paths)
}
