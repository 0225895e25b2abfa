package app.egl

import android.opengl.EGLSurface
import app.gl.EglCore

/**
 * Common base class for EGL surfaces.
 */
abstract class EglSurfaceBase(protected var eglCore: EglCore, var eglSurface: EGLSurface) {
}
