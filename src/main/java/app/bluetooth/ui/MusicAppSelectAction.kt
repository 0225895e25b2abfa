/*
 * Ignores the package name it receives and passes its bound MusicApp to the selector.
 */
package app.bluetooth.ui

import io.belvinor.android.box.data.MusicApp

class MusicAppSelectAction(
    private val musicAppSelector: (MusicApp) -> Unit,
    private val app: MusicApp
) : (String) -> Unit {
    override fun invoke(packageName: String) {
        musicAppSelector(app)
    }
}
