/*
 * Holds the per-layer OpenGL state that LayerRenderer fills in and reads: a shader program with
 * its attribute and uniform locations, a position matrix and a texture matrix uploaded every
 * frame, and the output size. Subclasses supply texture binding and may replace the default
 * full-screen quad drawn by draw. applyCrop rebuilds the texture matrix from a crop rect, and
 * updateMvpMatrix rebuilds the position matrix from unitRect, rotation and the adjustMatrix hook.
 */
package app.render.gl

import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Size
import app.util.BundleUtils
import java.nio.FloatBuffer

abstract class BaseLayer {
    val vertexShaderPath: String = "shader/oes_base_vertex.glsl"
    val fragmentShaderPath: String = "shader/oes_base_fragment.glsl"

    /**
     * Zero until LayerRenderer.setup links the shaders and assigns this and the handles below; it
     * stays zero if compiling or linking fails.
     */
    var programId: Int = 0
    var positionHandle: Int = 0
    var texturePositionHandle: Int = 0
    var mvpMatrixHandle: Int = 0
    var stMatrixHandle: Int = 0
    var textureHandle: Int = 0

    var size: Size = Size(0, 0)

    val mvpMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
    val stMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }

    var rotation: Int = 0
    val unitRect = RectF(0f, 0f, 1f, 1f)

    val vertexBuffer: FloatBuffer = BundleUtils.toFloatBuffer(VERTEX_COORDS)
    val texCoordBuffer: FloatBuffer = BundleUtils.toFloatBuffer(TEXTURE_COORDS)

    abstract fun bindTexture()

    open fun onSizeChanged() {
    }

    open fun applyCrop(crop: RectF) {
        Matrix.setIdentityM(stMatrix, 0)

        // For a quarter turn the crop's width and height swap around its center, so crop
        // (0,0,1,0.5) becomes (0.25,-0.25,0.75,0.75).
        val correctCrop = if (rotation % 180 != 0) {
            RectF().apply {
                left = crop.centerX() - crop.height() / 2f
                top = crop.centerY() - crop.width() / 2f
                right = crop.centerX() + crop.height() / 2f
                bottom = crop.centerY() + crop.width() / 2f
            }
        } else {
            RectF(crop)
        }

        BundleUtils.applyTransform(
            matrix = stMatrix,
            position = PointF(correctCrop.left, correctCrop.top),
            scale = PointF(correctCrop.width(), correctCrop.height()),
            rotation = 0f,
        )
    }

    fun updateMvpMatrix() {
        // Reset first so the hook and the transform are not stacked onto the previous result.
        Matrix.setIdentityM(mvpMatrix, 0)
        adjustMatrix(mvpMatrix)

        val area = unitRect
        val rotationF = rotation.toFloat()
        // Maps the rect's center from top-down unit coordinates to GL clip space with y flipped,
        // so (0.5,0.5) becomes (0,0).
        val centerPoint = PointF(area.centerX(), area.centerY()).let { f ->
            PointF(2f * f.x - 1f, 2f * (1f - f.y) - 1f)
        }
        val scaleFactor = PointF(area.width(), area.height())

        BundleUtils.applyTransform(
            matrix = mvpMatrix,
            position = centerPoint,
            scale = scaleFactor,
            rotation = rotationF,
        )
    }

    open fun adjustMatrix(matrix: FloatArray) = Unit

    open fun draw() {
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(
            positionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer,
        )

        GLES20.glEnableVertexAttribArray(texturePositionHandle)
        GLES20.glVertexAttribPointer(
            texturePositionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            texCoordBuffer,
        )

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texturePositionHandle)
    }

    companion object {

        /**
         * Strip order is top-left, bottom-left, top-right, bottom-right, giving two triangles over
         * the whole viewport, with texture v=0 paired to the top edge.
         */
        val VERTEX_COORDS = floatArrayOf(
            -1f, 1f,
            -1f, -1f,
            1f, 1f,
            1f, -1f,
        )

        val TEXTURE_COORDS = floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f,
        )
    }
}
