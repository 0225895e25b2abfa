package app.trim

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import app.media.getIntOrNull
import app.media.videoTrack
import app.widget10.MediaStorageUtils
import io.belvinor.android.box.view.videotrim.VideoTrimmerView
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.nio.ByteBuffer

/**
 * The trimmer's video export ([kind] 0, the trimmer's selected range): copies the video track's
 * samples from the sync frame at or before startPosition up to endPosition into files/video as
 * MP4, its times starting at 0, and hands the file to the trimmer's listener. The sound is left
 * out, as [MuteAudioAction] turns it off for a trimmed video.
 */
class ExtractFramesSource(val trimmer: VideoTrimmerView, val kind: Int) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val dir = File(MediaStorageUtils.appFilesDir(), VideoUtils.VIDEO_DIR).apply { mkdirs() }
        val output = File(dir, "VIDEO_TRIM_${System.currentTimeMillis()}.mp4")
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(trimmer.videoUri?.path.orEmpty())
            val track = extractor.videoTrack
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)
            val endUs = trimmer.endPosition * 1000
            extractor.seekTo(trimmer.startPosition * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val outTrack = muxer.addTrack(format)
            muxer.start()
            val buffer = ByteBuffer.allocate(format.getIntOrNull(MediaFormat.KEY_MAX_INPUT_SIZE) ?: (1 shl 20))
            val info = MediaCodec.BufferInfo()
            var firstUs = -1L
            do {
                buffer.clear()
                val size = extractor.readSampleData(buffer, 0)
                val timeUs = extractor.sampleTime
                if (size < 0 || timeUs > endUs) break
                if (firstUs < 0) firstUs = timeUs
                info.set(0, size, timeUs - firstUs, extractor.sampleFlags)
                muxer.writeSampleData(outTrack, buffer, info)
            } while (extractor.advance())
            muxer.stop()
            muxer.release()
        } finally {
            extractor.release()
        }
        trimmer.onTrimVideoListener?.onFinishTrim(output.path)
        emitter.onNext(output.path)
        emitter.onComplete()
    }
}
