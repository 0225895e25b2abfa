/*
 * Each instance initializes the default display, then chooses a config on it, in declaration
 * order; if either step fails, the constructor throws a RuntimeException.
 */
package app.gl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay

/**
 * The default EGL display, initialized, and an RGBA8888 OpenGL ES 2 config on it; EGL surfaces
 * are created against these.
 */
class EglCore {
    val eglDisplay: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY).also {
        if (it == EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL14 display")
        val version = IntArray(2)
        // The version is written to slots 0 and 1 and not read again.
        if (!EGL14.eglInitialize(it, version, 0, version, 1)) throw RuntimeException("unable to initialize EGL14")
    }

    val eglConfig: EGLConfig = run {
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        // Asks for at most one matching config; a call that succeeds with zero matches also
        // throws, so configs[0] below is never null.
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw RuntimeException("unable to find an RGBA8888 ES2 EGLConfig")
        }
        configs[0]!!
    }

}
