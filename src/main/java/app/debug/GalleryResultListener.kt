/*
 * Receives the gallery picker's result and writes the first picked item's real path into the
 * shared holder, where the caller reads it later.
 */
package app.debug

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlin.jvm.internal.Ref

class GalleryResultListener(
    val pathHolder: Ref.ObjectRef<String>
) : OnResultCallbackListener<LocalMedia> {
    /**
     * A null or empty list, or a null path, stores an empty string; when several items are picked,
     * only the first is kept.
     */
    override fun onResult(result: ArrayList<LocalMedia>?) {
        pathHolder.element = result?.firstOrNull()?.realPath ?: ""
    }

    /**
     * Cancelling leaves the holder's earlier value untouched.
     */
    override fun onCancel() {
    }

}
