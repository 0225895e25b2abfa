/*
 * A Compression that returns the source info unchanged, so the output settings match the input.
 */
package app.transcode

object NoCompression : Compression {
    override fun compress(src: VideoInfo): VideoInfo = src
}
