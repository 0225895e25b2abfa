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
    fun transformToUiTheme(): String {
        return ""
    }
}
