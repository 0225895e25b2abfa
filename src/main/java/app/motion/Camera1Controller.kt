/*
 * Drives the legacy android.hardware.Camera API for a preview texture and still captures. start
 * opens a camera, lets the strategy pick sizes, applies parameters and calls startPreview, which
 * sets READY and reports a CameraInfo. stop and release tear everything down back to IDLE. Nearly
 * every entry point is gated through checkStatus on the shared state. onSessionReady takes a JPEG
 * that onPictureTaken decodes, rotates and crops on the background handler, then hands to the
 * pending listener on the main thread. Without continuous-picture focus, a MovementDetector
 * triggers closeCamera's one-shot auto-focus on each shake.
 */
package app.motion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.hardware.SensorManager
import android.os.Build
import android.util.Size
import app.util.BitmapUtils
import app.util.ZoomRange
import camera2.ActionRunnable
import camera2.CameraCallback
import camera2.CameraController
import camera2.CameraController.Status
import camera2.CameraInfo
import camera2.CameraListener
import camera2.CameraStrategy
import io.belvinor.android.camera.view.AutoFitTextureView
import sizing.SizeComparator

/**
 * Camera controller backed by the legacy android.hardware.Camera API.
 */
class Camera1Controller(
        context: Context,
        strategy: CameraStrategy,
        textureView: AutoFitTextureView,
        callback: CameraCallback
) : CameraController(context, strategy, textureView, callback, "Camera1"), Camera.PreviewCallback, Camera.PictureCallback {

    /**
     * Assigned in start only after Camera.open succeeds, just before the state becomes PREPARING,
     * so the PREPARING/READY checks keep other code from reading it uninitialized.
     */
    private lateinit var camera: Camera
    /**
     * Pending auto-focus callback, null while no auto-focus pass is running.
     */
    private var autoFocusCallback: Camera.AutoFocusCallback? = null
    /**
     * Re-triggers focusing on movement when continuous focus is not supported.
     */
    private var focusListener: MovementDetector? = null
    /**
     * Set by chooseSizes; reading any of these four fields before it has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPreviewSize: Size
    private lateinit var previewSizeList: List<Size>
    private lateinit var currentPictureSize: Size
    private lateinit var pictureSizeList: List<Size>

    private object CameraSizeConverter {
        operator fun invoke(cameraSize: Camera.Size) = Size(cameraSize.width, cameraSize.height)
    }

    /**
     * Sorting before distinct collapses duplicate sizes reported by the camera into one entry
     * while keeping the comparator's order.
     */
    private object SizeListFilter {
        operator fun invoke(sizeList: List<Size>) = sizeList
                .sortedWith(SizeComparator)
                .distinct()
    }
    /**
     * Rotates the luminance plane of a preview frame by 90 degrees.
     */
    private class FrameRotationTask(
        private val cameraController: Camera1Controller,
        private val rawFrameData: ByteArray,
        private val camera: Camera?
    ): () -> Unit {
        override fun invoke() {
            val rotatedData = ByteArray(rawFrameData.size)
            val width = cameraController.currentPreviewSize.width
            val height = cameraController.currentPreviewSize.height
            for (y in 0 until height) {
                for (x in 0 until width) {
                    rotatedData[x * height + height - y - 1] = rawFrameData[x + y * width]
                }
            }
            camera?.addCallbackBuffer(rawFrameData)
            cameraController.runOnMainThread {
            }
        }
    }

    /**
     * Works only in READY with no capture pending; listener doubles as the in-flight flag and is
     * cleared after delivery, so a second call meanwhile is dropped, not queued.
     */
    override fun onSessionReady(bitmapListener: CameraListener.BitmapListener) {
        checkStatus(Status.READY)?.let {
            if (this.listener != null) {
                return
            }
            this.listener = bitmapListener
            // Only the JPEG callback, the third argument, is given, so the result arrives in
            // onPictureTaken.
            camera.takePicture(null, null, this)
        }
    }
    /**
     * Release resources
     */
    override fun release() {
        super.release()
        // Captured before the state is reset below, so onCameraClosed fires only if the camera had
        // reached READY.
        val status = checkStatus(Status.READY)
        if (status == true) {
            camera.stopPreview()
            camera.setOneShotPreviewCallback(null)
        }
        listener = null
        // The camera object exists only in PREPARING or READY; in IDLE it may never have been
        // assigned, so it is not touched there.
        if (checkStatus(Status.PREPARING, Status.READY) == true) {
            focusListener?.apply {
                sensorManager.unregisterListener(this, accelerometer)
                handler.removeCallbacks(onShakeRunner)
            }
            focusListener = null
            camera.release()
        }
        state = Status.IDLE
        if (status == true) {
            cameraCallback.onCameraClosed(this)
        }
    }

    override fun start() {
        super.start()
        checkStatus(Status.IDLE)?.let {
            // Opens camera id 0 when rotation is 1, otherwise id 1; an exception or a null result
            // is reported and the state stays IDLE.
            val openResult = runCatching { Camera.open(if (rotation == 1) 0 else 1) }
            val openedCamera = openResult.getOrNull()
            if (openedCamera == null) {
                reportError("The camera did not open successfully", openResult.exceptionOrNull())
                return
            }
            camera = openedCamera
            state = Status.PREPARING
            openedCamera.setPreviewTexture(textureView.surfaceTexture)
            // If size selection throws, for example a strategy rejecting an empty list, the error
            // is reported and no parameters are applied nor preview started, leaving the camera
            // open in PREPARING.
            runCatching { chooseSizes() }
                    .onFailure { reportError("Could not find supported sizes", it) }
                    .onSuccess {
                updateParameters {
                    ZoomRange(0f, maxZoom.toFloat())
                    setPreviewSize(currentPreviewSize.width, currentPreviewSize.height)
                    setPictureSize(currentPictureSize.width, currentPictureSize.height)
                    strategy.reset()
                    // Without continuous-picture focus, an accelerometer-driven movement detector
                    // is registered instead, and startPreview wires it to closeCamera.
                    if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    } else {
                        focusListener = MovementDetector(context).apply {
                            isMoving = false
                            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL)
                        }
                    }
                }
                openedCamera.apply {
                    // One specific device model gets 270 degrees, every other model 90.
                    val oddSpeedOrientation = if ("Nexus 5X" == Build.MODEL) 270 else 90
                    setDisplayOrientation(oddSpeedOrientation)
                    // One buffer sized for the default NV21 preview format at 12 bits per pixel:
                    // 1280x720 needs 1280*720*3/2 = 1,382,400 bytes. Frames are delivered only
                    // while a buffer is queued, which is why onPreviewFrame hands it back.
                    addCallbackBuffer(ByteArray(currentPreviewSize.width * currentPreviewSize.height * 3 / 2))
                    setPreviewCallbackWithBuffer(this@Camera1Controller)
                }
                startPreview()
            }
        }
    }

    override fun stop() {
        super.stop()
        val opend = checkStatus(Status.PREPARING, Status.READY)
        if (opend != null) {
            release()
        }
    }
    /**
     * Runs a single auto-focus pass and restores the previous focus mode afterwards.
     */
    override fun closeCamera() {
        // Skipped while a pass is still running or when FOCUS_MODE_AUTO is unsupported; the
        // callback clears itself first so the next shake can start a new pass.
        checkStatus(Status.READY)?.let {
            if (autoFocusCallback != null) {
                return
            }
            val parameters = camera.parameters
            if (!parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                return
            }
            val previousFocusMode = parameters.focusMode
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            camera.parameters = parameters
            autoFocusCallback = object : Camera.AutoFocusCallback {
                override fun onAutoFocus(focused: Boolean, camera: Camera) {
                    autoFocusCallback = null
                    updateParameters {
                        focusMode = previousFocusMode
                    }
                }
            }
            camera.autoFocus(autoFocusCallback)
        }
    }
    /**
     * Reads the supported sizes and lets the strategy pick the preview and picture sizes.
     */
    fun chooseSizes() {
        val parameters = camera.parameters
        previewSizeList = SizeListFilter(parameters.supportedPreviewSizes.map {
            CameraSizeConverter(it)
        })
        pictureSizeList = SizeListFilter(parameters.supportedPictureSizes.map {
           CameraSizeConverter(it)
        })
        // The preview size is matched to the requested previewSize, then the picture size to the
        // chosen preview size, so the two stay coupled.
        currentPreviewSize = strategy.chooseOptimalPreviewSize(previewSizeList, previewSize)
        currentPictureSize = strategy.chooseOptimalPictureSize(pictureSizeList, currentPreviewSize)
    }

    /**
     * Called from start and again after each capture, because the legacy API stops the preview
     * once a picture is taken.
     */
    fun startPreview() {
        runCatching {
            camera.startPreview()
        }.onFailure {
            reportError("Camera start preview failed", it)
        }.onSuccess {
            state = Status.READY
            // Zoom ratios are in hundredths: a maximum of 400 gives a 4.0 multiplier, and a
            // missing list falls back to 100, giving 1.0.
            val multiplier = (camera.parameters.zoomRatios?.maxOrNull() ?: 100) / 100f
            val recordPreviewSizes = camera.parameters.supportedVideoSizes?.map {
                Size(it.width, it.height)
            } ?: emptyList()
            cameraCallback.onPreviewSizeChanged(this, CameraInfo(
                    cameraId, currentPreviewSize, currentPictureSize, previewSizeList, multiplier, recordPreviewSizes
            ))
            // Any leftover focus pass is cancelled before the detector path runs one auto-focus
            // pass right away and another on every shake.
            camera.cancelAutoFocus()
            focusListener?.apply {
                closeCamera()
                onShake = {
                    closeCamera()
                }
            }
        }
    }

    /**
     * Camera.parameters returns a copy, so changes made in block take effect only when written
     * back here, and a rejected value makes that assignment throw.
     */
    fun updateParameters(block: Camera.Parameters.() -> Unit) {
        val parameters = camera.parameters
        block(parameters)
        camera.parameters = parameters
    }
    /**
     * Decodes, rotates and crops the captured photo off the main thread.
     */
    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        checkStatus(Status.READY)?.also {
            backgroundHandler.post(ActionRunnable {
                val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                // A rotation of 1 turns the image by 90; any other value turns it by -90 with the
                // extra flag set.
                var transformed = if (rotation == 1) {
                    BitmapUtils.transform(bitmap, 90f)
                } else {
                    BitmapUtils.transform(bitmap, -90f, true)
                }
                val visibleRect = visibleRect
                // visibleRect holds fractions of the image: left 0.1 and right 0.9 on a
                // 1000-pixel-wide bitmap crop from x=100 with width 800. An empty rect keeps the
                // whole image.
                if (!visibleRect.isEmpty) {
                    val left = visibleRect.left * transformed.width
                    val top = visibleRect.top * transformed.height
                    transformed = Bitmap.createBitmap(transformed,
                            left.toInt(),
                            top.toInt(),
                            (visibleRect.right * transformed.width - left).toInt(),
                            (visibleRect.bottom * transformed.height - top).toInt(),
                            null,
                            true)
                }
                // The preview restarts before delivery, and listener is cleared afterwards so
                // onSessionReady accepts the next capture.
                runOnMainThread {
                    startPreview()
                    listener?.onBitmapReady(transformed)
                    listener = null
                }
            })
        }
    }
    /**
     * Returns the frame buffer to the camera for reuse.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera?) {
        // Outside READY the single queued buffer is not returned, so no more frames arrive until
        // another buffer is added.
        checkStatus(Status.READY)?.also {
            camera?.addCallbackBuffer(data)
        }
    }
}
