package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class BluetoothPopupImportData(
    val id: String = "",
    val title: String = "",
    val bio: String = "",
    val key: String = "",
    val type: String = "",
    val backgroundTheme: String? = null,
    val createdAt: String = "",
    val shareText: String = "",
    val photoUrl: String? = null,
    val audioUrl: String? = null,
    val video: BluetoothVideoImportData? = null
) : SuccessResponse() {
    /** The published theme key ("window_theme_2", as BluetoothUploadUiState sends it) as the popup's theme; others give the default. */
    fun transformToUiTheme(): String {
        val theme = backgroundTheme.orEmpty()
        return if (theme.matches(Regex("window_theme_([1-8]|transparent)"))) "gif_$theme" else "gif_window_theme_default"
    }
}
