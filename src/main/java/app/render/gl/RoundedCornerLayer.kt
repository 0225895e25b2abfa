/*
 * Draws the shared external texture through a rounded-rectangle mesh instead of BaseLayer's
 * full-screen quad. When the renderer calls onSizeChanged, the pixel radius is converted to GL
 * units, edge points and arc centers are stored in geometry, and five rectangles plus four corner
 * arcs are written through RoundRectGeometry into one interleaved vertex array and one index
 * array. draw reads that array with a 20-byte stride, three position floats then two texture
 * floats per vertex, so onSizeChanged must run before the first draw.
 */
package app.render.gl

import android.graphics.Point
import android.graphics.RectF
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Size
import app.util.BundleUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

open class RoundedCornerLayer(
    val radius: Float = 0f,
) : BaseLayer() {

    val geometry = RoundRectGeometry()

    /**
     * Both buffers are lateinit and built only by onSizeChanged.
     */
    lateinit var roundVertexBuffer: FloatBuffer
    lateinit var roundIndicesBuffer: ShortBuffer
    var indexCount: Int = 0

    /**
     * Stays -1 until LayerRenderer.setup copies in the shared texture name.
     */
    var textureId = -1

    final override fun bindTexture() {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
    }

    final override fun draw() {
        GLES20.glEnableVertexAttribArray(positionHandle)
        // Android reads the attribute from the buffer's current position, so 0 points at each
        // vertex's x and 3 at its first texture coordinate; the reset matters because the previous
        // draw left the position at 3.
        roundVertexBuffer.position(0)
        GLES20.glVertexAttribPointer(
            positionHandle,
            3,
            GLES20.GL_FLOAT,
            false,
            20,
            roundVertexBuffer,
        )

        GLES20.glEnableVertexAttribArray(texturePositionHandle)
        roundVertexBuffer.position(3)
        GLES20.glVertexAttribPointer(
            texturePositionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            20,
            roundVertexBuffer,
        )

        // Indices are 16-bit; the mesh has 52 vertices (260 floats / 5), well within that range.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indexCount,
            GLES20.GL_UNSIGNED_SHORT,
            roundIndicesBuffer,
        )

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texturePositionHandle)
    }

    final override fun onSizeChanged() {
        // With the full unitRect this equals size, and radius is measured in these pixels.
        val outputSize = Size(
            (unitRect.width() * size.width).toInt(),
            (unitRect.height() * size.height).toInt(),
        )

        val cornerRadius = RectF(radius, radius, radius, radius)
        // Top is 1 and bottom -1, so width() is 2 and height() is -2; the minus signs below make
        // the y extent positive.
        val glRect = RectF(-1f, 1f, 1f, -1f)
        val outputPoint = Point(outputSize.width, outputSize.height)

        // corner radii converted from pixels to GL units
        geometry.cornerLeft[0] = glRect.width() * (cornerRadius.left / outputPoint.x)
        // For radius 20 and size 400 by 200, x is 2·20/400 = 0.1 and y is 20/200·2 = 0.2; all four
        // pairs match since every corner uses radius, and a zero width or height makes these
        // divisions give infinity or NaN.
        geometry.cornerLeft[1] = cornerRadius.left / outputPoint.y * -glRect.height()
        geometry.cornerTop[0] = glRect.width() * (cornerRadius.top / outputPoint.x)
        geometry.cornerTop[1] = cornerRadius.top / outputPoint.y * -glRect.height()
        geometry.cornerRight[0] = glRect.width() * (cornerRadius.right / outputPoint.x)
        geometry.cornerRight[1] = cornerRadius.right / outputPoint.y * -glRect.height()
        geometry.cornerBottom[0] = glRect.width() * (cornerRadius.bottom / outputPoint.x)
        geometry.cornerBottom[1] = cornerRadius.bottom / outputPoint.y * -glRect.height()

        // points where the straight edges meet the rounded corners
        geometry.leftUpper[0] = glRect.left
        // In the same example leftUpper is (-1, 0.8), leftLower (-1, -0.8), topLeft (-0.9, 1) and
        // topRight (0.9, 1).
        geometry.leftUpper[1] = glRect.top - geometry.cornerLeft[1]
        geometry.leftLower[0] = glRect.left
        geometry.leftLower[1] = geometry.cornerBottom[1] + glRect.bottom
        geometry.topLeft[0] = geometry.cornerLeft[0] + glRect.left
        geometry.topLeft[1] = glRect.top
        geometry.topRight[0] = glRect.right - geometry.cornerTop[0]
        geometry.topRight[1] = glRect.top
        geometry.rightUpper[0] = glRect.right
        geometry.rightUpper[1] = glRect.top - geometry.cornerTop[1]
        geometry.rightLower[0] = glRect.right
        geometry.rightLower[1] = geometry.cornerRight[1] + glRect.bottom
        geometry.bottomLeft[0] = glRect.left + geometry.cornerBottom[0]
        geometry.bottomLeft[1] = glRect.bottom
        geometry.bottomRight[0] = glRect.right - geometry.cornerRight[0]
        geometry.bottomRight[1] = glRect.bottom

        // arc centers, the inner corners of the rect
        geometry.centerTopLeft[0] = geometry.topLeft[0]
        // In the example centerTopLeft is (-0.9, 0.8) and centerBottomRight (0.9, -0.8).
        geometry.centerTopLeft[1] = geometry.leftUpper[1]
        geometry.centerTopRight[0] = geometry.topRight[0]
        geometry.centerTopRight[1] = geometry.rightUpper[1]
        geometry.centerBottomLeft[0] = geometry.bottomLeft[0]
        geometry.centerBottomLeft[1] = geometry.leftLower[1]
        geometry.centerBottomRight[0] = geometry.bottomRight[0]
        geometry.centerBottomRight[1] = geometry.rightLower[1]

        // five quads (20 floats, 6 indices each) and four corner arcs (40 floats, 18 indices each)
        val roundCoords = FloatArray(260)
        // 260 floats is 100 for quads plus 160 for arcs, and 102 indices is 30 plus 72; changing
        // the number of pieces means changing these sizes.
        val roundIndices = ShortArray(102)
        val writer = RoundRectGeometry.MeshWriter(roundCoords, roundIndices)

        // The middle rectangle spans the four arc centers; the next four fill the left, right, top
        // and bottom strips out to the outer edges.
        RoundRectGeometry.addQuad(
            writer,
            arrayOf(
                geometry.centerTopLeft,
                geometry.centerTopRight,
                geometry.centerBottomLeft,
                geometry.centerBottomRight,
            ),
            glRect,
        )
        // The caller moves the writer's float and index offsets after each piece; no advance
        // follows the last arc since nothing is written after it.
        writer.vertexIndex += 20
        writer.indexIndex += 6

        RoundRectGeometry.addQuad(
            writer,
            arrayOf(
                geometry.leftUpper,
                geometry.centerTopLeft,
                geometry.leftLower,
                geometry.centerBottomLeft,
            ),
            glRect,
        )
        writer.vertexIndex += 20
        writer.indexIndex += 6

        RoundRectGeometry.addQuad(
            writer,
            arrayOf(
                geometry.centerTopRight,
                geometry.rightUpper,
                geometry.centerBottomRight,
                geometry.rightLower,
            ),
            glRect,
        )
        writer.vertexIndex += 20
        writer.indexIndex += 6

        RoundRectGeometry.addQuad(
            writer,
            arrayOf(
                geometry.topLeft,
                geometry.centerTopLeft,
                geometry.topRight,
                geometry.centerTopRight,
            ),
            glRect,
        )
        writer.vertexIndex += 20
        writer.indexIndex += 6

        RoundRectGeometry.addQuad(
            writer,
            arrayOf(
                geometry.centerBottomLeft,
                geometry.bottomLeft,
                geometry.centerBottomRight,
                geometry.bottomRight,
            ),
            glRect,
        )
        writer.vertexIndex += 20
        writer.indexIndex += 6

        // Angles are in radians; each corner's pair bounds the quarter turn facing that corner in
        // GL's y-up axes, here π down to π/2 for the upper left.
        RoundRectGeometry.addArc(
            writer = writer,
            arcCenter = geometry.centerTopLeft,
            arcOffset = geometry.cornerLeft,
            startAngle = 3.1415927f,
            factorAngle = 1.5707964f,
            rect = glRect,
        )
        writer.vertexIndex += 40
        writer.indexIndex += 18

        RoundRectGeometry.addArc(
            writer = writer,
            arcCenter = geometry.centerTopRight,
            arcOffset = geometry.cornerTop,
            startAngle = 1.5707964f,
            factorAngle = 0f,
            rect = glRect,
        )
        writer.vertexIndex += 40
        writer.indexIndex += 18

        RoundRectGeometry.addArc(
            writer = writer,
            arcCenter = geometry.centerBottomRight,
            arcOffset = geometry.cornerRight,
            startAngle = 4.712389f,
            factorAngle = 6.2831855f,
            rect = glRect,
        )
        writer.vertexIndex += 40
        writer.indexIndex += 18

        RoundRectGeometry.addArc(
            writer = writer,
            arcCenter = geometry.centerBottomLeft,
            arcOffset = geometry.cornerBottom,
            startAngle = 3.1415927f,
            factorAngle = 4.712389f,
            rect = glRect,
        )

        roundVertexBuffer = BundleUtils.toFloatBuffer(roundCoords)
        // Position is reset after put because put leaves it at the end and glDrawElements reads
        // from the current position.
        roundIndicesBuffer = ByteBuffer.allocateDirect(roundIndices.size * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(roundIndices)
            .apply { position(0) }
        indexCount = roundIndices.size
    }

    final override fun adjustMatrix(matrix: FloatArray) {
        // Mirrors y in whatever matrix it is given; setup and updateMvpMatrix apply it to
        // mvpMatrix.
        Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
    }
}
