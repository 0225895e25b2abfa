/*
 * Compiles, links and holds a GL program that draws an external OES texture, the kind an EGL image
 * such as a camera or video frame is bound to. The vertex shader places each vertex with
 * uMVPMatrix and maps its texture coordinate through uTexMatrix, and the fragment shader samples
 * sTexture at that coordinate. All the work happens in the constructor, so a GL context must be
 * current on the calling thread. Every failure, from compiling through linking, throws a
 * RuntimeException, so a constructed instance always holds a linked program id.
 */
package app.gl

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo

abstract class ExternalTextureProgram {
    /**
     * Id of the linked program, assigned only after GL_LINK_STATUS reports success.
     */
    @JvmField
    var program: Int

    init {
        val pixelShader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n"
        // compileShader already throws on a failed compile, so this zero check only guards a zero
        // id that it returns.
        val fragment = pixelShader.let { ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER, it) }
        // The fragment shader is compiled first, so if it fails the vertex shader is never
        // compiled.
        if (fragment == 0) {
            throw RuntimeException("Could not load fragment shader")
        } else {
            val vertexShader = "uniform mat4 uMVPMatrix;\n" +
                    "uniform mat4 uTexMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "    gl_Position = uMVPMatrix * aPosition;\n" +
                    "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
                    "}\n"
            val vertex = vertexShader.let { ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, it) }
            if (vertex == 0) {
                throw RuntimeException("Could not load vertex shader")
            } else {
                val programId = GLES20.glCreateProgram()
                Egloo.checkGlError("glCreateProgram")
                if (programId == 0) {
                    throw RuntimeException("Could not create program")
                } else {
                    GLES20.glAttachShader(programId, vertex)
                    Egloo.checkGlError("glAttachShader")
                    GLES20.glAttachShader(programId, fragment)
                    Egloo.checkGlError("glAttachShader")
                    GLES20.glLinkProgram(programId)
                    val linkStatus = IntArray(1)
                    // The Java binding writes GL out-parameters into an array at the given offset,
                    // which is why a one-element IntArray is used here.
                    GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0)
                    // A status of 1 (GL_TRUE) means the link succeeded, and any other value is
                    // treated as a failure.
                    if (linkStatus[0] != 1) {
                        val error = "Could not link program: ${GLES20.glGetProgramInfoLog(programId)}"
                        // The info log is read into the message first, because deleting the
                        // program frees its log.
                        GLES20.glDeleteProgram(programId)
                        throw RuntimeException(error)
                    } else {
                        program = programId
                    }
                }
            }
        }
    }

    companion object ShaderCompiler {
        /**
         * Creates a shader of the given type, loads the source and compiles it, then reads
         * GL_COMPILE_STATUS. A status of 0 deletes the shader and throws with the info log and the
         * full source. Any other status returns the shader id.
         */
        fun compileShader(shaderType: Int, source: String): Int {
            var shader = GLES20.glCreateShader(shaderType)
            Egloo.checkGlError("glCreateShader type=$shaderType")
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compiled = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
            var value = shader
            if (compiled[0] == 0) {
                val error = "Could not compile shader $shaderType: ${GLES20.glGetShaderInfoLog(shader)} source: $source"
                GLES20.glDeleteShader(shader)
                throw RuntimeException(error)
            }
            return value
        }
    }
}
