/*
 * Compiles one GLSL shader and returns its name, or 0 when creation or compilation fails; on a
 * compile failure it logs the info log and deletes the shader first, so callers need only test for
 * 0.
 */
package app.render.gl

import android.opengl.GLES20

object ShaderCompiler {

    fun compileShader(shaderType: Int, source: String): Int {
        val shader = GLES20.glCreateShader(shaderType)
        if (shader != 0) {
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compiled = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
            if (compiled[0] == 0) {
                loge("Could not compile shader: $shaderType, error: ${GLES20.glGetShaderInfoLog(shader)}")
                GLES20.glDeleteShader(shader)
                return 0
            }
        }
        return shader
    }
}
