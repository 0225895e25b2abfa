package app.genshin.api

import app.json.JsonHelper

object BluetoothPopupApi {
    @JvmStatic
    fun publishBluetoothPopup(
        type: String,
        title: String,
        bio: String,
        backgroundTheme: String,
        photo: String,
        video: String,
        audio: String,
        category: String,
    ): app.rx.core.ObservableSource2 {
        return app.http.ApiClient
            .createRequest(
                "/v1/widgets/bluetooth-popup/publish",
                io.belvinor.android.box.data.ErrorResponse::class,
            ).apply {
                // Media fields arrive as JSON text and are parsed into generic objects, so they
                // are sent as nested structures rather than quoted strings. An empty string leaves
                // the field out.
                if (photo.length > 0) {
                    addParam(JsonHelper.fromJson(photo, Any::class.java), "photo")
                }
                if (video.length > 0) {
                    addParam(JsonHelper.fromJson(video, Any::class.java), "video")
                }
                if (audio.length > 0) {
                    addParam(JsonHelper.fromJson(audio, Any::class.java), "audio")
                }
                if (backgroundTheme.length > 0) {
                    addParam(backgroundTheme, "backgroundTheme")
                }
                addParam(type, "type")
                addParam(title, "title")
                addParam(bio, "bio")
                // The single category is sent inside a one-element array because the field is
                // plural.
                addParam(
                    arrayOf(category),
                    "categories",
                )
            }.toObservable()
    }
}
