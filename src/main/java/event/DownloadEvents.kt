package event

import android.content.Context
import app.error.AppException
import java.io.File

/** The update download started. */
object DownloadStartEvent

/** The update download finished: [file] holds the package, downloaded by [context]. */
class ApkReadyEvent(val context: Context, val file: File)

/** The update download failed. */
class DownloadFailEvent(val error: AppException)
