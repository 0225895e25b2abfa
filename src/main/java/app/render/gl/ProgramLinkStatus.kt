/*
 * Writes the link status of the given program into element 0 of the array.
 */
package app.render.gl

import android.opengl.GLES20

class ProgramLinkStatus(private val programId: Int) : (IntArray) -> Unit {

    override fun invoke(obj: IntArray) {
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, obj, 0)
    }
}
