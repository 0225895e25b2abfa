package camera2

/** Told about a camera's life: started preview, closed, failed. */
interface CameraCallback {
    fun onPreviewSizeChanged(controller: CameraController, info: CameraInfo)

    fun onCameraClosed(controller: CameraController)

    fun onCameraError(controller: CameraController, e: CameraException)
}
