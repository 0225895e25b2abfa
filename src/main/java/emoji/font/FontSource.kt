package emoji.font

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * Loads the emoji font for EmojiCompat: FontLoadTask downloads it (or reuses the cached copy
 * with the right MD5) on a background thread.
 */
class FontSource(
    @JvmField val context: Context,
    @JvmField val config: BluetoothSelectDialogs,
) : EmojiCompat.MetadataRepoLoader {

    override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            try {
                loaderCallback.onLoaded(FontLoadTask(this).call() as MetadataRepo)
            } catch (t: Throwable) {
                loaderCallback.onFailed(t)
            } finally {
                executor.shutdown()
            }
        }
    }

    companion object {
        /** Lower-case hex MD5 of the file's bytes. */
        @JvmStatic
        fun md5(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }
    }
}
