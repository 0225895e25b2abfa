package app.transcode.dsl

import app.render.gl.BaseLayer
import app.transcode.Compression
import app.transcode.NoCompression
import app.transcode.ScaleStrategy

/**
 * The video part of a transcode as a builder block fills it in: the compression (none unless
 * set), how the source is placed in the output (unset means the transcoder's default), and the
 * filter layers, drawn in the order added. The fields match [app.transcode.VideoOptions]'s
 * compression, scaling and effects.
 */
class VideoOptions {
    var compression: Compression = NoCompression
    var scaleStrategy: ScaleStrategy? = null
    val filters: MutableList<BaseLayer> = mutableListOf()
}
