/*
 * Probes the input video once, when the object is constructed, and fixes the source settings, the
 * target settings and the crop rectangle. Each value is read first from the track format through
 * MediaExtractor, then from MediaMetadataRetriever, and otherwise falls back to a default or
 * throws IllegalArgumentException. The target comes from the configured Compression and the crop
 * from the ScaleStrategy, both held in VideoOptions.
 */
package app.transcode

import android.content.Context
import android.graphics.RectF
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import app.media.getIntOrNull
import app.media.videoTrack
import app.util.CancelToken

class Transcoder(
    val context: Context,
    val input: VideoInput,
    val output: VideoOutput.FileOutput,
    val video: VideoOptions,
    val audio: AudioConfig,
    val cancelToken: CancelToken
) {
    val sourceInfo: VideoInfo
    val targetInfo: VideoInfo
    val targetRect: RectF

    init {
        val extractor = MediaExtractor()
        input.attachToExtractor(extractor)
        val track = extractor.getTrackFormat(extractor.videoTrack)
        var width = track.getIntOrNull(MediaFormat.KEY_WIDTH)
        var height = track.getIntOrNull(MediaFormat.KEY_HEIGHT)
        var rotation = track.getIntOrNull(MediaFormat.KEY_ROTATION)
        var bitRate = track.getIntOrNull(MediaFormat.KEY_BIT_RATE)
        // Read through the integer accessor and widened to Float to match VideoInfo.
        var frameRate = track.getIntOrNull(MediaFormat.KEY_FRAME_RATE)?.toFloat()
        var duration = if (track.containsKey(MediaFormat.KEY_DURATION)) {
            track.getLong(MediaFormat.KEY_DURATION)
        } else {
            null
        }
        // The extractor is released before the retriever is opened, so only one reader holds the
        // input at a time.
        extractor.release()
        val metadata = MediaMetadataRetriever()
        input.attachToRetriever(metadata)
        val metadataWidth = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            ?.toIntOrNull()
        val metadataHeight = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            ?.toIntOrNull()
        val metadataRotation = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            ?.toIntOrNull()
        val metadataBitRate = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            ?.toIntOrNull()
        val metadataFrameRate = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)
            ?.toFloatOrNull()
        // Metadata duration is in milliseconds, and multiplying by 1000 matches the microseconds
        // from KEY_DURATION, so 5000 becomes 5000000.
        val metadataDuration =
            metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                ?.times(1000)
        metadata.release()
        // Rotation and frame rate fall back to 0 and 30, while width, height, bitrate and duration
        // have no default. Start is 0, so duration equals end.
        sourceInfo = VideoInfo(
            width = width ?: metadataWidth ?: throw IllegalArgumentException("invalid width"),
            height = height ?: metadataHeight ?: throw IllegalArgumentException("invalid height"),
            rotation = rotation ?: metadataRotation ?: 0,
            bitRate = bitRate ?: metadataBitRate ?: throw IllegalArgumentException("invalid bitrate"),
            frameRate = frameRate ?: metadataFrameRate ?: 30f,
            start = 0,
            end = duration ?: metadataDuration ?: throw IllegalArgumentException("invalid duration")
        )
        targetInfo = video.compression.compress(sourceInfo)
        // Uses the rotation-aware sizes, so a 1920x1080 source rotated 90 degrees is compared as
        // 1080x1920.
        targetRect = video.scaling.scale(
            source = sourceInfo.size,
            target = targetInfo.size
        )
    }
}
