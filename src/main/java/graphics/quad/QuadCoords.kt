package graphics.quad

import com.otaliastudios.opengl.core.Egloo

abstract class QuadCoords {
    /**
     * The model matrix, starting as identity; copied so writes never change Egloo's shared array.
     */
    val coords: FloatArray = Egloo.IDENTITY_MATRIX.copyOf()
}
