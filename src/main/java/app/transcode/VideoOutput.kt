/*
 * Describes where transcoded video is written and creates the muxer for it.
 */
package app.transcode

import android.media.MediaMuxer
import java.io.File

sealed class VideoOutput {
    data class FileOutput(val file: File) : VideoOutput() {
        /**
         * Each call opens a new MP4 muxer at the file's absolute path.
         */
        override fun createMuxer(): MediaMuxer =
            MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

        override fun toString(): String = "File(file=$file)"
    }

    abstract fun createMuxer(): MediaMuxer
}
