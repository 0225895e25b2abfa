/*
 * Draws a stack of layers that all sample one external OES texture fed by a SurfaceTexture. setup
 * must run first with a GL context current: it creates the texture and SurfaceTexture, builds one
 * program per layer, stores it with its locations in the layer, and gives every RoundedCornerLayer
 * the shared texture name. setSize passes the output size to all layers, and drawFrame latches the
 * newest frame and draws the layers in list order.
 */
package app.render.gl

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.util.Size
import javax.microedition.khronos.opengles.GL10

abstract class LayerRenderer(
    val layers: List<BaseLayer>,
) {
    var textureId: Int = 0

    lateinit var surfaceTexture: SurfaceTexture

    fun setup(context: Context) {
        val textures = IntArray(1)
        GenTextureAction(textures)
        val sTexId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, sTexId)
        // External OES textures allow only nearest or linear filtering and clamp-to-edge wrapping;
        // unbinding afterwards leaves no external texture bound.
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_MIN_FILTER,
            GL10.GL_LINEAR,
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_MAG_FILTER,
            GL10.GL_LINEAR,
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_WRAP_S,
            GL10.GL_CLAMP_TO_EDGE,
        )
        GLES20.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GL10.GL_TEXTURE_WRAP_T,
            GL10.GL_CLAMP_TO_EDGE,
        )
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)

        textureId = sTexId
        // Frames a producer writes into this SurfaceTexture show up in textureId after
        // updateTexImage in drawFrame.
        surfaceTexture = SurfaceTexture(textureId)

        layers.forEach { layer ->
            val vsh = readAsset(context, layer.vertexShaderPath)
            val fsh = readAsset(context, layer.fragmentShaderPath)
            // Any failed step yields 0: compileShader returns 0 on failure, which equals GL_FALSE,
            // a failed link deletes the program, and the elvis falls back to 0.
            val program = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, vsh)
                .takeIf { it != GLES20.GL_FALSE }
                ?.let { vertexShader ->
                    ShaderCompiler.compileShader(GLES20.GL_FRAGMENT_SHADER, fsh)
                        .takeIf { it != GLES20.GL_FALSE }
                        ?.let { fragmentShader ->
                            val programInt = GLES20.glCreateProgram()
                            if (programInt != 0) {
                                GLES20.glAttachShader(programInt, vertexShader)
                                GLES20.glAttachShader(programInt, fragmentShader)
                                GLES20.glLinkProgram(programInt)
                                val linkStatus = IntArray(1)
                                ProgramLinkStatus(programInt)(linkStatus)
                                if (linkStatus[0] != GLES20.GL_TRUE) {
                                    loge("Could not link program: ${GLES20.glGetProgramInfoLog(programInt)}")
                                    GLES20.glDeleteProgram(programInt)
                                    0
                                } else {
                                    programInt
                                }
                            } else {
                                programInt
                            }
                        }
                }
                ?: 0

            layer.apply {
                this.programId = program
                // These names must match the variables declared in the layer's shader sources.
                this.positionHandle = GLES20.glGetAttribLocation(this.programId, "aPosition")
                this.texturePositionHandle =
                    GLES20.glGetAttribLocation(this.programId, "aTexturePosition")
                this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix")
                this.stMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uSTMatrix")
                this.textureHandle = GLES20.glGetUniformLocation(this.programId, "sTexture")
                // Applies the hook to the layer's current mvpMatrix; updateMvpMatrix later resets
                // the matrix and applies the hook again.
                this.adjustMatrix(mvpMatrix)
            }
        }

        // Only rounded layers get the shared texture here; other subclasses bind whatever their
        // own bindTexture chooses.
        forEachRoundedLayer {
            it.textureId = textureId
        }
    }

    fun drawFrame() {
        // Throws if setup has not run, since surfaceTexture is lateinit; latching first makes this
        // frame draw the newest image.
        surfaceTexture.updateTexImage()

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        layers.forEach { layer ->
            GLES20.glUseProgram(layer.programId)

            GLES20.glUniformMatrix4fv(layer.mvpMatrixHandle, 1, false, layer.mvpMatrix, 0)
            GLES20.glUniformMatrix4fv(layer.stMatrixHandle, 1, false, layer.stMatrix, 0)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            layer.bindTexture()
            // bindTexture binds on unit 0 activated above, and the sampler is pointed at that same
            // unit.
            GLES20.glUniform1i(layer.textureHandle, 0)

            // Each layer's viewport comes from setSize; before it runs, sizes are 0 by 0.
            GLES20.glViewport(0, 0, layer.size.width, layer.size.height)
            layer.draw()
        }
    }

    fun setSize(width: Int, height: Int) {
        layers.forEach {
            it.size = Size(width, height)
            it.onSizeChanged()
        }
    }

    fun forEachRoundedLayer(callback: (RoundedCornerLayer) -> Unit) {
        layers.forEach { baseLayer ->
            if (baseLayer is RoundedCornerLayer) {
                callback(baseLayer)
            }
        }
    }
}
