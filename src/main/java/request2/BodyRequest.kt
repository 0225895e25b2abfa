/*
 * Builds the body for requests that send one. An explicit body wins, then content with its
 * mediaType, then the params. The params go as JSON when there are no files and as multipart form
 * data otherwise.
 */
package request2

import app.http.ApiClient
import app.http2.FormBody2
import app.network.ClientConfig
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

abstract class BodyRequest<T, R : BodyRequest<T, R>>(config: ClientConfig,
                                                     url: String,
                                                     clazz: Class<T>) :
                                                ApiRequest<T, R>(config, url, clazz) {

    var mediaType: MediaType? = null

    var body: RequestBody? = null

    var content: String? = null

    final override fun buildBody(): RequestBody {

        return if (body != null) {
            body!!
        } else if (content != null && mediaType != null) {

            content!!.toRequestBody(mediaType!!)
        } else {

            if (params.files.isEmpty()) {

                val json = ApiClient.gson().toJson(params.params)
                json.toRequestBody(FormBody2.JSON_MEDIA_TYPE)
            }
            else {

                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

                // Null values are dropped from the multipart form, and the rest are sent as their
                // toString.
                params.params.filter { it.value != null }
                        .forEach { builder.addFormDataPart(it.key, it.value.toString()) }

                params.files.forEach {

                    val body = it.value.asRequestBody(FormBody2.OCTET_STREAM_MEDIA_TYPE)
                    // Each file goes under its param key, with its path as the file name and an
                    // octet-stream type.
                    builder.addFormDataPart(it.key, it.value.path, body)
                }

                builder.build()
            }
        }
    }
}
