package app.transcode

/**
 * 视频压缩策略。
 */
interface Compression {
    /**
     * 将原始视频信息 [src] 转换为压缩后的视频信息。
     */
    fun compress(src: VideoInfo): VideoInfo
}
