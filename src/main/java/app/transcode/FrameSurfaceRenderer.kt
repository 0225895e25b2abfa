/*
 * Renders the transcoder's effect layers at the target size and exposes a Surface that writes into
 * the renderer's SurfaceTexture. Each new frame is reported under a lock, so another thread can
 * wait on frameCondition until frameAvailable becomes true.
 */
package app.transcode

import android.graphics.SurfaceTexture
import android.view.Surface
import app.render.gl.LayerRenderer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 用于接收视频帧的渲染器。
 */
class FrameSurfaceRenderer(val transcoder: Transcoder) : LayerRenderer(transcoder.video.effects), SurfaceTexture.OnFrameAvailableListener {

    val lock = ReentrantLock()
    val frameCondition = lock.newCondition()
    var frameAvailable = false

    val surface: Surface

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        lock.withLock {
            // The consumer must clear the flag before the next frame arrives, or this check
            // throws.
            check(!frameAvailable) { "frame already available, frame could be dropped" }
            frameAvailable = true
            frameCondition.signalAll()
        }
    }

    init {
        setup(transcoder.context)
        setSize(transcoder.targetInfo.size.width, transcoder.targetInfo.size.height)
        surfaceTexture.setOnFrameAvailableListener(this)
        surface = Surface(surfaceTexture)
        forEachRoundedLayer {
            // Rotation is set before updateMvpMatrix so that the matrix reflects it.
            it.rotation = transcoder.targetInfo.rotation
            it.updateMvpMatrix()
            it.applyCrop(transcoder.targetRect)
        }
    }

    fun release() {
        surface.release()
    }
}
