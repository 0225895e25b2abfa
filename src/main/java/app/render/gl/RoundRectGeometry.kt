package app.render.gl

import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.sin

/**
 * The key points of a rounded rectangle in GL coordinates, as [RoundedCornerLayer] fills them in:
 * corner radii ([cornerLeft]… as x/y pairs), where the straight edges meet the corners
 * ([leftUpper]…), and the arc centres ([centerTopLeft]…). Each is an (x, y) pair.
 */
class RoundRectGeometry {
    val cornerLeft = FloatArray(2)
    val cornerTop = FloatArray(2)
    val cornerRight = FloatArray(2)
    val cornerBottom = FloatArray(2)

    val leftUpper = FloatArray(2)
    val leftLower = FloatArray(2)
    val topLeft = FloatArray(2)
    val topRight = FloatArray(2)
    val rightUpper = FloatArray(2)
    val rightLower = FloatArray(2)
    val bottomLeft = FloatArray(2)
    val bottomRight = FloatArray(2)

    val centerTopLeft = FloatArray(2)
    val centerTopRight = FloatArray(2)
    val centerBottomLeft = FloatArray(2)
    val centerBottomRight = FloatArray(2)

    /**
     * Where the next piece goes: [vertexIndex] counts floats in [vertices] (5 per vertex: x, y, z,
     * u, v) and [indexIndex] counts entries in [indices]. The caller advances both after a piece.
     */
    class MeshWriter(val vertices: FloatArray, val indices: ShortArray) {
        var vertexIndex = 0
        var indexIndex = 0
    }

    companion object {
        /** Arc pieces are fans of this many triangles around their centre. */
        private const val ARC_SEGMENTS = 6

        /**
         * Writes vertex [n] of the current piece at (x, y, 0); its texture coordinate is the
         * point's place in [rect], 0 to 1 from left to right and from bottom to top.
         */
        private fun putVertex(writer: MeshWriter, n: Int, x: Float, y: Float, rect: RectF) {
            val at = writer.vertexIndex + n * 5
            writer.vertices[at] = x
            writer.vertices[at + 1] = y
            writer.vertices[at + 2] = 0f
            writer.vertices[at + 3] = (x - rect.left) / rect.width()
            writer.vertices[at + 4] = (y - rect.bottom) / (rect.top - rect.bottom)
        }

        /**
         * One quad of two triangles (4 vertices, 6 indices) from its corners in the order
         * top-left, top-right, bottom-left, bottom-right.
         */
        fun addQuad(writer: MeshWriter, corners: Array<FloatArray>, rect: RectF) {
            corners.forEachIndexed { n, point -> putVertex(writer, n, point[0], point[1], rect) }
            val first = writer.vertexIndex / 5
            val order = intArrayOf(0, 1, 2, 1, 3, 2)
            order.forEachIndexed { i, n -> writer.indices[writer.indexIndex + i] = (first + n).toShort() }
        }

        /**
         * One rounded corner as a triangle fan (8 vertices, 18 indices): the [arcCenter], then the
         * rim from [startAngle] to [factorAngle] (radians) with x and y radii [arcOffset].
         */
        fun addArc(
            writer: MeshWriter,
            arcCenter: FloatArray,
            arcOffset: FloatArray,
            startAngle: Float,
            factorAngle: Float,
            rect: RectF,
        ) {
            putVertex(writer, 0, arcCenter[0], arcCenter[1], rect)
            for (step in 0..ARC_SEGMENTS) {
                val angle = startAngle + (factorAngle - startAngle) * step / ARC_SEGMENTS
                putVertex(
                    writer, step + 1,
                    arcCenter[0] + arcOffset[0] * cos(angle),
                    arcCenter[1] + arcOffset[1] * sin(angle),
                    rect
                )
            }
            val first = writer.vertexIndex / 5
            for (segment in 0 until ARC_SEGMENTS) {
                val at = writer.indexIndex + segment * 3
                writer.indices[at] = first.toShort()
                writer.indices[at + 1] = (first + 1 + segment).toShort()
                writer.indices[at + 2] = (first + 2 + segment).toShort()
            }
        }
    }
}
