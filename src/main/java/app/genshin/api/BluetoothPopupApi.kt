/*
 * Builds and sends one publish request for a popup widget and returns the server reply as an
 * Observable of ErrorResponse. Theme and the three media fields are attached only when their
 * strings are non-empty, and the media strings are parsed as JSON first. Type, title, description
 * and category are sent on every call.
 */
package app.genshin.api

import app.json.JsonHelper

object BluetoothPopupApi {
    @JvmStatic
    fun publishBluetoothPopup(
        windowType: String,
        title: String,
        desc: String,
        theme: String,
        photoUrl: String,
        videoUrl: String,
        audioUrl: String,
        infoSource: String,
    ): io.reactivex.Observable<io.belvinor.android.box.data.ErrorResponse> {
        return app.http.ApiClient
            .createRequest(
                "/v1/widgets/bluetooth-popup/publish",
                io.belvinor.android.box.data.ErrorResponse::class,
            ).apply {
                // Each non-empty media string goes through JsonHelper.fromJson, so the argument
                // must hold JSON text rather than a bare link, and the parsed value is what gets
                // attached. An empty string skips the field.
                if (photoUrl.length > 0) {
                    addParam(JsonHelper.fromJson(photoUrl, Any::class.java), "photo")
                }
                if (videoUrl.length > 0) {
                    addParam(JsonHelper.fromJson(videoUrl, Any::class.java), "video")
                }
                if (audioUrl.length > 0) {
                    addParam(JsonHelper.fromJson(audioUrl, Any::class.java), "audio")
                }
                if (theme.length > 0) {
                    addParam(theme, "backgroundTheme")
                }
                addParam(windowType, "type")
                addParam(title, "title")
                // The desc argument is sent under the key bio.
                addParam(desc, "bio")
                // The single category (infoSource) is sent inside a one-element array because the field is
                // plural.
                addParam(
                    arrayOf(infoSource),
                    "categories",
                )
            }.toObservable()
    }
}
