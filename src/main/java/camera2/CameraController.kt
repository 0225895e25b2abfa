package camera2

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import io.belvinor.android.camera.view.AutoFitTextureView

/**
 * One camera shown in [textureView]: its state, the size the view asks for, the part of the
 * picture the view shows, and the threads its work runs on. Subclasses open and drive the camera
 * API itself.
 */
abstract class CameraController(
    val context: Context,
    val strategy: CameraStrategy,
    val textureView: AutoFitTextureView,
    val cameraCallback: CameraCallback,
    val name: String
) {
    enum class Status { IDLE, PREPARING, READY }

    var state: Status = Status.IDLE

    /** The listener of the capture in progress, null while none runs. */
    var listener: CameraListener.BitmapListener? = null

    /** 1 uses the back camera, anything else the front one; starts as the strategy says. */
    var rotation: Int = strategy.getDisplayRotation()

    val cameraId: Int
        get() = if (rotation == 1) 0 else 1

    /** The view's size, which the preview size is chosen for. */
    val previewSize: Size
        get() = Size(textureView.width, textureView.height)

    /** The part of the picture the view shows, as fractions; empty keeps the whole picture. */
    var visibleRect: RectF = RectF()

    private val mainHandler = Handler(Looper.getMainLooper())
    private var backgroundThread: HandlerThread? = null
    lateinit var backgroundHandler: Handler

    /** True when the state is one of [statuses], null otherwise. */
    fun checkStatus(vararg statuses: Status): Boolean? = if (state in statuses) true else null

    fun runOnMainThread(action: () -> Unit) {
        mainHandler.post(ActionRunnable(action))
    }

    fun reportError(message: String, cause: Throwable?) {
        cameraCallback.onCameraError(this, CameraException("$name: $message", cause))
    }

    /** Starts the background thread; subclasses then open the camera. */
    open fun start() {
        val thread = HandlerThread("$name-background").also { it.start() }
        backgroundThread = thread
        backgroundHandler = Handler(thread.looper)
    }

    /** Subclasses close the camera first; then the background thread ends. */
    open fun stop() {
        backgroundThread?.quitSafely()
        backgroundThread = null
    }

    open fun release() {
        backgroundThread?.quitSafely()
        backgroundThread = null
    }

    /** Takes one photo for [listener]. */
    fun takePicture(listener: CameraListener.BitmapListener) {
        onSessionReady(listener)
    }

    /** Switches between the back and the front camera. */
    fun switchCamera() {
        stop()
        rotation = if (rotation == 1) 2 else 1
        start()
    }

    abstract fun onSessionReady(bitmapListener: CameraListener.BitmapListener)

    /** Runs one focus pass. */
    abstract fun closeCamera()
}
