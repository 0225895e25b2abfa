/*
 * Resolves the location of a named vertex attribute (type 1) or uniform (type 2) in a linked
 * program at construction, and throws if GL cannot find it.
 */
package app.gl

import android.opengl.GLES20
import android.util.Log

class ShaderLocation(program: Int, type: Int, name: String) {

    @JvmField
    val location = run {
        // type 1 looks up a vertex attribute, type 2 a uniform
        when (type) {
            0 -> throw NullPointerException()
            1 -> GLES20.glGetAttribLocation(program, name)
            2 -> GLES20.glGetUniformLocation(program, name)
            else -> throw NoWhenBranchMatchedException()
        }
    }.also { location ->
        if (location < 0) {
            val message = "Unable to locate $name in program"
            Log.e("Egloo", message)
            throw RuntimeException(message)
        }
    }
}
