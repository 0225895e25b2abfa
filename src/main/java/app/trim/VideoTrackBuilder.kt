/*
 * Configures a video track for export. Compression goes through TrimExportTransform, which shares
 * and may lower the start and end refs. A fixed crop rectangle serves as the scale strategy, and a
 * zoom filter is added.
 */
package app.trim

import android.graphics.RectF
import app.render.gl.ZoomLayer
import app.transcode.dsl.VideoOptions
import kotlin.jvm.internal.Ref
import java.io.File

class VideoTrackBuilder(
    val cropLeft: Float,
    val cropTop: Float,
    val cropRight: Float,
    val cropBottom: Float,
    val outputFile: File,
    val startState: Ref.IntRef,
    val endState: Ref.IntRef,
) : (VideoOptions) -> Unit {
    override fun invoke(track: VideoOptions) {
        track.compression = TrimExportTransform(
            cropLeft,
            cropTop,
            cropRight,
            cropBottom,
            outputFile,
            startState,
            endState
        )
        track.scaleStrategy = FixedRectProvider(cropLeft, cropTop, cropRight, cropBottom)
        val zoom = ZoomLayer()
        // The zoom crop is the rectangle 0,0 to 1,1, independent of the crop fields.
        zoom.applyCrop(RectF(0f, 0f, 1f, 1f))
        track.filters.add(zoom)
    }
}
