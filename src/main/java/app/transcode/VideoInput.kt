/*
 * Describes a video source that can point a MediaExtractor or a MediaMetadataRetriever at itself;
 * the file variant passes its absolute path to both.
 */
package app.transcode

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import java.io.File

sealed class VideoInput {
    data class FileInput(val file: File) : VideoInput() {
        override fun attachToExtractor(extractor: MediaExtractor) {
            extractor.setDataSource(file.absolutePath)
        }

        override fun attachToRetriever(retriever: MediaMetadataRetriever) {
            retriever.setDataSource(file.absolutePath)
        }

        override fun toString(): String = "File(file=$file)"
    }

    /**
     * Transcoder calls this method and attachToRetriever on two separate, newly created readers.
     */
    abstract fun attachToExtractor(extractor: MediaExtractor)
    abstract fun attachToRetriever(retriever: MediaMetadataRetriever)
}
