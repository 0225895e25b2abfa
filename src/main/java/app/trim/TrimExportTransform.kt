/*
 * Compression step that runs the default pipeline first. It then forces the shared start and end
 * values to even numbers and returns the pipeline result copied with them.
 */
package app.trim

import app.transcode.Compression
import app.transcode.DefaultCompression
import app.transcode.VideoInfo
import app.util.BundleUtils
import kotlin.jvm.internal.Ref
import java.io.File

class TrimExportTransform(
    val cropLeft: Float,
    val cropTop: Float,
    val cropRight: Float,
    val cropBottom: Float,
    val outputFile: File,
    val startState: Ref.IntRef,
    val endState: Ref.IntRef,
) : Compression {
    val pipeline = DefaultCompression()
    override fun compress(input: VideoInfo): VideoInfo {
        val result = pipeline.compress(input)
        // Round odd sizes down to even values
        if ((startState.element and 1) == 1) {
            // The low bit marks an odd value, so 1081 becomes 1080. The change is written into the
            // shared Ref, so every holder sees it.
            startState.element--
        }
        if ((endState.element and 1) == 1) {
            endState.element--
        }
        BundleUtils.log {
            "outputFile $outputFile ${cropLeft} ${cropTop} ${cropRight} ${cropBottom} ${startState.element} ${endState.element}"
        }
        return result.copy(startState.element, endState.element)
    }
}
