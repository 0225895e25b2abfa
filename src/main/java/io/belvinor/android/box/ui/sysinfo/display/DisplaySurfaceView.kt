/*
 * Reads the GPU renderer and version strings and draws nothing. Once the GL surface is created, it
 * queries GL_RENDERER and GL_VERSION and passes both to onInfoGet.
 */
package io.belvinor.android.box.ui.sysinfo.display

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class DisplaySurfaceView(
    context: Context,
    attrs: AttributeSet?,
) : GLSurfaceView(context, attrs) {

    /**
     * Must be assigned before the surface is created, or the lateinit access throws. It runs on
     * the GL thread, not the main thread.
     */
    lateinit var onInfoGet: (renderer: String, version: String) -> Unit

    init {
        // Asks for 8 bits each of red, green, blue and alpha, with no depth or stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)

        setRenderer(object : Renderer {
            override fun onDrawFrame(gl: GL10?) {}

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}

            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                val renderer = gl?.glGetString(GL10.GL_RENDERER)
                val version = gl?.glGetString(GL10.GL_VERSION)
                // If either string is unavailable, the callback is skipped entirely.
                if (renderer == null || version == null) return
                onInfoGet(renderer, version)
            }
        })

        layout(0, 0, 1, 1)
    }

}
