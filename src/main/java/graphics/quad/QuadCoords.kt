package graphics.quad

import gl.GlDefaults

abstract class QuadCoords {
    /**
     * Copied so writes to coords never change the shared GlDefaults array.
     */
    val coords: FloatArray = GlDefaults.COORDS.copyOf()
}
