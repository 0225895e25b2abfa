package camera2

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.motion.Camera1Controller
import io.belvinor.android.camera.view.AutoFitTextureView

/**
 * Shows the camera preview in an [AutoFitTextureView]: the camera opens when the view's surface is
 * ready and the fragment resumed, and closes when it pauses. Errors go to [onError].
 */
abstract class CameraFragment : Fragment(), CameraCallback {

    var controller: CameraController? = null

    private var textureView: AutoFitTextureView? = null

    abstract fun onError(e: CameraException?)

    abstract fun createStrategy(): CameraStrategy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = AutoFitTextureView(requireContext(), null)
        textureView = view
        controller = Camera1Controller(requireContext(), createStrategy(), view, this)
        return view
    }

    override fun onResume() {
        super.onResume()
        val view = textureView ?: return
        if (view.isAvailable) {
            controller?.start()
        } else {
            view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    if (isResumed) {
                        controller?.start()
                    }
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }
            }
        }
    }

    override fun onPause() {
        controller?.stop()
        super.onPause()
    }

    override fun onDestroyView() {
        controller = null
        textureView = null
        super.onDestroyView()
    }

    /** The view takes the ratio of the preview, so the picture is not stretched. */
    override fun onPreviewSizeChanged(controller: CameraController, info: CameraInfo) {
        textureView?.setAspectRatio(info.previewSize)
    }

    override fun onCameraClosed(controller: CameraController) {
    }

    override fun onCameraError(controller: CameraController, e: CameraException) {
        onError(e)
    }
}
