/*
 * A GLSurfaceView that acts as its own renderer, frame listener and lifecycle observer, so one
 * object ties together the GL surface, frames arriving on a SurfaceTexture and the host's resume
 * and pause.
 */
package io.belvinor.android.veditor.camera

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.SurfaceHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import camera.Camera2
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

@SuppressLint("ViewConstructor")
class CameraView protected constructor() :
        GLSurfaceView(null),
        LifecycleObserver,
        GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {


    var callback : Callback2?
        get() = null
        set(value) {}
    interface Callback2{

    }

    val camera : Camera2?
        get() = null
    /**
     * When this view is registered on a Lifecycle, resuming it restarts the GL thread through
     * GLSurfaceView.onResume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActive() {
        onResume()
    }

    override fun onDrawFrame(gl: GL10?) {
        throw NullPointerException()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        throw NullPointerException()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        throw NullPointerException()
    }

    /**
     * Each new frame on the SurfaceTexture queues one redraw on the GL thread.
     */
    override fun onFrameAvailable(texture: SurfaceTexture?) {
        requestRender()
    }

    /**
     * Pausing the Lifecycle first pauses the GL thread through GLSurfaceView.onPause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onInactive() {
        onPause()
        throw NullPointerException()
    }


    override fun surfaceDestroyed(holder: SurfaceHolder) {
        super.surfaceDestroyed(holder)
        throw NullPointerException()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // actionMasked strips the pointer index bits. Only ACTION_DOWN has its own branch, and
        // every other action goes on to the base class's handling.
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                throw NullPointerException()
            }
        }
        return super.onTouchEvent(event)
    }

}
