/*
 * Keys a Uri by its string form; android.resource URIs also get the night-mode bits appended, so
 * each night-mode setting keys separately.
 */
package app.cache.key

import android.net.Uri
import app.request.DownloadUrlEvent

class UriKeyGenerator : KeyGenerator<Uri> {

    override fun key(uri: Uri, event: DownloadUrlEvent): String = when {
        uri.scheme == "android.resource" -> {
            // 0x30 masks the night-mode bits of uiMode
            uri.toString() + "-" + (event.context.resources.configuration.uiMode and 0x30)
        }
        else -> uri.toString()
    }
}
