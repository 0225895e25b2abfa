/*
 * Picker result listener that forwards the first item's real path to the callback, and only when
 * that path is non-empty.
 */
package app.bluetooth.ui

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

internal class StringResultCallback(private val callback: (String) -> Unit) :
    OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null list, an empty list or a null realPath gives an empty string, so nothing is
        // forwarded.
        val path = result?.firstOrNull()?.realPath.orEmpty()
        if (path.isNotEmpty()) {
            callback(path)
        }
    }

    override fun onCancel() {

    }
}
