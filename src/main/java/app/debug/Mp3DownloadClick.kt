/*
 * On click, downloads a fixed mp3 into a new audio cache file. The start callback does nothing,
 * completion goes to DownloadSuccessAction with the local path, and errors are dropped by
 * IgnoreResultAction.
 */
package app.debug

import android.view.View
import app.download.BoxDownloader
import app.widget10.MediaStorageUtils
import java.io.File

object Mp3DownloadClick : (View) -> Unit {
    override fun invoke(it: View) {
        // The path is computed once, so the target file and the success action get the same value.
        val path = MediaStorageUtils.audioCacheFile(extension = "mp3").absolutePath
        BoxDownloader.download(
            file = File(path),
            url = "http://aimg8.dlszyht.net.cn/ueditor/file/823/1644869/1553422829215244.mp3",
            onStart = EmptyAction,
            finish = DownloadSuccessAction(path),
            onError = IgnoreResultAction
        )
    }
}
