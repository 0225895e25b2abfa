/*
 * Gives quad coordinates a fixed component count of 2, one x,y pair per vertex.
 */
package graphics.quad

abstract class BaseQuad : QuadCoords() {
    val componentCount: Int = 2
}
