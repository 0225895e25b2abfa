/*
 * Copies the first audio track of a video into an MPEG-4 file without re-encoding. MediaExtractor
 * reads the compressed samples and MediaMuxer writes them unchanged, with their timestamps and
 * flags. The muxer needs its track added before start() and start() called before any write, and
 * the method keeps that order. It returns false for a missing input, for a video without an audio
 * track, or for an exception inside the try block.
 */
package app.widget10

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import app.util.BundleUtils
import java.io.File
import java.nio.ByteBuffer

/**
 * 视频抽取音频
 */
object VideoAudioExtractor {
    /**
     * @param videoPath  视频文件路径
     * @param audioPath 抽取出的音频路径
     * @return 是否成功
     */
    fun extractAudioTrack(videoPath: String, audioPath: String): Boolean {
        val videoFile = File(videoPath)
        val audioFile = File(audioPath)
        if (!videoFile.exists()) {
            BundleUtils.log { "视频文件不存在" }
            return false
        }
        audioFile.deleteOnExit()

        val extractor = MediaExtractor()
        // This call and the muxer constructor sit outside the try, so their exceptions reach the
        // caller rather than producing false.
        extractor.setDataSource(videoFile.absolutePath)
        val mediaMuxer = MediaMuxer(audioPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            // 查询所有track
            var audioTracksCount = -1
            // Only the first audio track is added and selected. audioTracksCount keeps its muxer
            // index, and it stays -1 when no mime type starts with "audio/".
            for (i in 0 until extractor.trackCount) {
                val mediaFormat = extractor.getTrackFormat(i)
                val mimeType = mediaFormat.getString(MediaFormat.KEY_MIME)
                val isAudio = mimeType?.let {
                    it.startsWith("audio/", false)
                } ?: false
                if (isAudio && audioTracksCount == -1) {
                    // 添加track
                    audioTracksCount = mediaMuxer.addTrack(mediaFormat)
                    extractor.selectTrack(i)
                }
            }
            if (audioTracksCount == -1) {
                BundleUtils.log { "视频不存在音轨" }
                return false
            }
            // 每次读取视频最大数
            val inputBufferSize = 1024 * 512
            // One sample at a time is read into this buffer, and the buffer is reused on every
            // pass.
            val inputBuffer = ByteBuffer.allocate(inputBufferSize)
            val info = MediaCodec.BufferInfo()
            mediaMuxer.start()
            while (true) {
                // offset为buffer中偏移量，此处应为0
                info.offset = 0
                // sampleSize为 sample 大小，是数据的实际大小
                info.size = extractor.readSampleData(inputBuffer, 0)
                // readSampleData returns a negative size once no samples remain.
                if (info.size < 0) {
                    break
                }
                info.presentationTimeUs = extractor.sampleTime
                info.flags = extractor.sampleFlags
                // 写入
                mediaMuxer.writeSampleData(audioTracksCount, inputBuffer, info)
                extractor.advance()
            }

            // 释放 track
            extractor.unselectTrack(audioTracksCount)
            mediaMuxer.stop()
            mediaMuxer.release()
            extractor.release()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // 释放资源
            try {
                // The finally block runs on every exit, including the early return when no audio
                // track was found and the muxer never started. This stop() is wrapped so that an
                // exception from it does not skip the two releases.
                mediaMuxer.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mediaMuxer.release()
            extractor.release()
        }
    }
}
