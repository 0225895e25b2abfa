/*
 * Bundles the effect layers, the compression and the crop scaling that a transcode uses.
 */
package app.transcode

import app.render.gl.BaseLayer
import app.render.gl.RoundedCornerLayer
import app.util.ScaleStrategies

class VideoOptions(
    val effects: List<BaseLayer>,
    val compression: Compression,
    val scaling: ScaleStrategy,
) {
    companion object {
        /**
         * 当前压缩选项的版本。
         */
        const val VERSION = 0

        /**
         * One rounded-corner layer with zero radius, no compression so that the target equals the
         * source, and the default scaling.
         */
        val Default = VideoOptions(
            effects = listOf(
                RoundedCornerLayer(
                    radius = 0f
                )
            ),
            compression = NoCompression,
            scaling = ScaleStrategies.DEFAULT
        )
    }
}
