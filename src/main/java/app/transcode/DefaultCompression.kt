/*
 * Derives target video settings from the source. Bitrate is the lower of the source rate and a
 * fixed budget spread over the clip, clamped to a band that widens above 30 fps. The frame is
 * shrunk to fit within 1920 by 1080.
 */
package app.transcode

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class DefaultCompression : Compression {

    private val defaultFrameRate = 30f
    private val minBitrate = 2400 * 1024
    private val maxBitrate = 4000 * 1024
    private val macroblockBudget = 72L * 1024 * 1024

    override fun compress(info: VideoInfo): VideoInfo {
        val originalFrameRate = if (info.frameRate > 0) info.frameRate else defaultFrameRate
        val frameRate = originalFrameRate
        // At 60 fps the factor is 2, which doubles both bitrate bounds; below 30 fps it stays 1.
        val frameRateFactor = if (frameRate / defaultFrameRate < 1.0f) 1.0f else frameRate / defaultFrameRate

        val overallBitrate = info.bitRate
        val originalDurationMillis = info.duration / 1000f
        // Duration is in microseconds, so a 60 s clip gives 60000 ms and 75497472 * 1000 / 60000 *
        // 8, about 10.07 million.
        val estimatedBitrateByBudget = (macroblockBudget * 1000 / originalDurationMillis).toInt() * 8
        val estimatedBitrate = minOf(overallBitrate, estimatedBitrateByBudget)

        val actualMinBitrate = (minBitrate * frameRateFactor).toInt()
        val actualMaxBitrate = (maxBitrate * frameRateFactor).toInt()
        val bitrate = estimatedBitrate.coerceIn(actualMinBitrate..actualMaxBitrate)

        val sourceSize = Size(info.width, info.height)
        // 限制在 1920x1080 以内，不放大
        val scale = min(
            1920f / max(sourceSize.width, sourceSize.height),
            1080f / min(sourceSize.width, sourceSize.height)
        ).coerceAtMost(1f)
        // For a 4000x2000 source, scale is min(0.48, 0.54) = 0.48, which gives 1920x960.
        val targetSize = Size((sourceSize.width * scale).toInt(), (sourceSize.height * scale).toInt())
        return info.copy(
            width = targetSize.width,
            height = targetSize.height,
            bitRate = bitrate,
            frameRate = frameRate
        )
    }
}
