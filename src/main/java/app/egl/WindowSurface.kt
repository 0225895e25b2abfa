/*
 * Creates an EGL window surface for an Android Surface and hands it to EglSurfaceBase. The EGL
 * surface is built in a companion function because it must exist before the superclass constructor
 * runs. The init block then keeps the Surface and sets releaseSurface.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.EGLSurface
import android.view.Surface
import app.gl.EglCore
import com.otaliastudios.opengl.core.Egloo as EglUtils

/**
 * EGL window surface attached to a [Surface].
 */
class WindowSurface(eglCore: EglCore, surface: Surface) :
    EglSurfaceBase(eglCore, CreateEglSurface(eglCore, surface)) {
    private var surface: Surface? = null
    private var releaseSurface: Boolean = false

    companion object {
        private fun CreateEglSurface(eglCore: EglCore, surface: Surface): EGLSurface {
            // Create a window surface, and attach it to the Surface we received.
            val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
            // The attribute list holds only the EGL_NONE terminator, so no extra attributes are
            // set.
            val eglSurface = EGL14.eglCreateWindowSurface(
                eglCore.eglDisplay,
                eglCore.eglConfig,
                surface,
                surfaceAttribs, 0
            )
            EglUtils.checkEglError("eglCreateWindowSurface")
            // A null handle throws after the EGL error check, so the base class is never
            // constructed with a null surface.
            if (eglSurface == null) {
                throw RuntimeException("surface was null")
            }

            return eglSurface
        }
    }

    init {
        this.surface = surface
        this.releaseSurface = true
    }
}
