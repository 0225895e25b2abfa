package app.update2

import android.content.Context
import android.net.Uri
import io.belvinor.android.update.download.DownloadService
import java.io.File
import java.io.FileNotFoundException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Probes whether the file can be opened for reading
 */
class FileAccessProbe(service: DownloadService, file: File) : Lambda<kotlin.Unit>(0), Function0<kotlin.Unit> {
    /**
     * The service is kept as a Context only to reach its content resolver.
     */
    val context: Context = service
    val file: File = file

    override fun invoke() {
        // Probe file access
        try {
            // Only the open is tested. The result is never returned, and exceptions other than the
            // two caught ones propagate.
            val descriptor = context.contentResolver.openFileDescriptor(
                Uri.fromFile(file),
                "r"
            )
            // Closed at once so the probe holds no descriptor afterwards.
            descriptor?.close()
        } catch (e: FileNotFoundException) {
            // File not accessible
        } catch (e: SecurityException) {
            // Permission denied
        }
    }
}
