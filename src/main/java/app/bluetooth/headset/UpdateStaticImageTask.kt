/*
 * Switches the upload state to a static image. It checks the image's transparency, then stores the
 * path with window type STATIC and a theme based on that check, clears any video path, and calls
 * the optional onComplete.
 */
package app.bluetooth.headset

import app.widget10.ImageUtils

class UpdateStaticImageTask(
    private val imagePath: String,
    private val viewModel: UploadViewModel,
    private val onComplete: (() -> Unit)?
) {
    suspend operator fun invoke() {
        val isTransparent = ImageUtils.isTransparent(imagePath)
        val oldState = viewModel.uiState
        viewModel.uiState = oldState.copy(
            videoPath = "",
            imagePath = imagePath,
            theme = if (isTransparent) {
                // A theme that is already set is kept here; the default is used only when the
                // current theme is empty.
                viewModel.uiState.theme.ifEmpty {
                    "gif_window_theme_default"
                }
            } else {
                "gif_window_theme_transparent"
            },
            windowType = "STATIC",
            isTransparent = isTransparent,
        )
        onComplete?.invoke()
    }
}
