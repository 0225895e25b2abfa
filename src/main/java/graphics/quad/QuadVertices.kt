/*
 * Holds a quad's four x,y vertices in a float buffer that is built once for each instance.
 */
package graphics.quad

import app.util.BufferUtils
import java.nio.FloatBuffer

class QuadVertices : BaseQuad() {
    lateinit var vertexBuffer: FloatBuffer

    init {
        vertexBuffer = BufferUtils.floatBufferOf(*QUAD_VERTICES.copyOf())
    }

    companion object {
        /**
         * The corners span -1 to 1 on both axes, in the order bottom-left, bottom-right, top-left,
         * top-right.
         */
        val QUAD_VERTICES: FloatArray = floatArrayOf(-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f)
    }
}
