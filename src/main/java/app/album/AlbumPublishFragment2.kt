/*
 * Publishes an album photo. Once camera permission is granted it shows a camera preview in a child
 * fragment, and it also offers a gallery pick with a square crop. It keeps a list of chosen
 * friends that is updated from event bus events. Both photo paths end in openPublishPage: a
 * capture arrives through onPictureTaken, and a gallery pick returns with request code 112 in
 * onActivityResult. That method starts FragHubActivity with the image path and a flag saying where
 * the photo came from. The cameraPending flag stops the preview from being attached again on every
 * resume.
 */
package app.album

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import app.util.BundleUtils
import app.widget10.AppUtils
import com.blankj.utilcode.util.ImageUtils
import io.belvinor.android.box.base.FragHubActivity
import java.text.SimpleDateFormat
import java.util.Locale
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentAlbumPublishBinding
import app.base.BaseBindingFragment
import app.motion.ForwardingListener
import app.permission.PermissionRequester.PermissionUtils
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import camera.PreviewSizeSelector
import camera.UserEvent
import camera.UserLoginEvent
import camera2.CameraException
import io.belvinor.android.box.data.User
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import app.crop.CropLauncher
import app.widget10.IntentCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

class AlbumPublishFragment2 : BaseBindingFragment<FragmentAlbumPublishBinding>(), OnCameraProcessListener {

    /**
     * The preview child fragment. showCameraFragment sets its frameSource and listener before
     * adding it, so camera callbacks return to this fragment through OnCameraProcessListener.
     */
    val cameraFragment = ForwardingListener()

    private val viewModel: AlbumViewModel by viewModels()

    /**
     * Stays true until onResume finds CAMERA granted. This covers a grant made after the view was
     * built, and it limits the preview to one attach per fragment instance.
     */
    private var cameraPending = true
    /**
     * Shared by both onEvent handlers. It is the source for the avatar row and decides whether the
     * empty state shows.
     */
    private val friends = mutableListOf<User>()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumPublishBinding = FragmentAlbumPublishBinding::inflate

    override fun getBindingCallback(): FragmentAlbumPublishBinding.() -> Unit = {

        tvCameraPermission.background = ShapeDrawables.createBorderDrawable(R.color.box_brown, 12f)

        tvTips.setOnSingleClickListener(HubLaunchLambda(this@AlbumPublishFragment2))
        // permission
        if (PermissionUtils.isPermissionGranted(rootContext, Manifest.permission.CAMERA)) {
            // The preview itself is attached in onResume, not here.
            tvCameraPermission.isGone = true
        } else {
            tvCameraPermission.isVisible = true
            // After the user grants the request, the next onResume sees the permission and
            // attaches the preview.
            tvCameraPermission.setOnSingleClickListener {
                AnyPermissions(this@AlbumPublishFragment2)
                    .requestCameraPermission(this, this@AlbumPublishFragment2)
            }
        }
        // select friends
        layFriends.setOnSingleClickListener {
            // The friends page (list, search, requests) opens in the fragment hub.
            openHubPage(AlbumFriendsFragment::class.java)
        }
        // pick image
        btnPickImage.apply {
            btnPickImage.ivImage.setOnClickListener {
                // Request code 112 is the only code that onActivityResult handles.
                ImagePicker(this@AlbumPublishFragment2).pickImage(112)
            }
            // load the pick button's preview image in the background
            addDisposable(
                Single.create(AlbumImageSource(rootContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { btnPickImage.ivImage.setImageBitmap(it) }
                    .doOnError { btnPickImage.ivImage.setImageResource(R.drawable.ic_album_pick) }
                    .subscribe()
            )
            titleView.text = getString(R.string.album_publish_menu_pick)
        }
        // camera
        btnSwitchCamera.apply {
            ivImage.setImageResource(R.drawable.ic_album_switch_camera)
            titleView.text = getString(R.string.album_publish_menu_camera_switch)
            // 切换前后摄像头
            ivImage.setOnSingleClickListener(CameraPermissionCheck(this@AlbumPublishFragment2))
        }
        // shutter
        shutter.setOnSingleClickListener(CameraCaptureClick(this@AlbumPublishFragment2))
        layAvatar.setUsers(emptyList())

        addDisposable(
            viewModel.loadFriends()
                .doOnNext { data ->
                    tvFriendsStatus.text = "${data.friends.size}/${data.friendCapacity}"
                }
                .subscribe()
        )
    }

    /**
     * Appends the user, then swaps the empty-state layout for the avatar row.
     */
    @Subscribe
    fun onEvent(event: UserEvent) {
        friends += event.user
        requireBinding().apply {
            layNoFriends.isGone = true
            layAvatar.isVisible = true
            layAvatar.setUsers(friends)
        }
    }

    /**
     * The empty-state layout returns only when removing this user leaves the list empty. Otherwise
     * only the avatars refresh.
     */
    @Subscribe
    fun onEvent(event: UserLoginEvent) {
        friends.remove(event.user)
        requireBinding().apply {
            layAvatar.setUsers(friends)
            if (friends.isEmpty()) {
                layNoFriends.isVisible = true
                layAvatar.isGone = true
            }
        }
    }

    override fun usesEventBus(): Boolean = true

    override fun isTrackingEnabled(): Boolean = false

    override fun onResume() {
        super.onResume()
        // Both checks are needed: without cameraPending, every resume would replace the preview
        // fragment again.
        if (PermissionUtils.isPermissionGranted(rootContext, Manifest.permission.CAMERA) && cameraPending) {
            showCameraFragment()
            cameraPending = false
        }
    }

    fun showCameraFragment() {
        // A failing fragment transaction, such as a commit after state is saved, is only logged,
        // and the screen stays without a preview.
        runCatching {
            cameraFragment.apply {
                frameSource = PreviewSizeSelector()
                listener = this@AlbumPublishFragment2
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.take_photo_fragment, cameraFragment)
                .commit()
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Any camera error ends the host activity. A null exception still finishes it.
     */
    override fun onData(ex: CameraException?) {
        ex?.printStackTrace()
        finishActivity()
    }

    override fun onPictureTaken(bitmap: Bitmap) {
        MainScope().launch {
            // The timestamp runs to milliseconds, so captures taken at least a millisecond apart
            // get distinct names in the app-specific Pictures directory.
            val file = File(
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "PIC_${SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(System.currentTimeMillis())}.jpeg"
            )
            // Compressing at full JPEG quality runs on the IO dispatcher so the main thread stays
            // free.
            withContext(Dispatchers.IO) {
                ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 100)
            }
            val path = file.absolutePath
            // 切换到主线程
            activity?.runOnUiThread {
                openPublishPage(path, true)
            }
        }
    }

    /**
     * Gallery results come back here. The crop pipeline forces a 1:1 aspect ratio, and a null
     * cropped path becomes an empty string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // crop the picked image
        val onImagePicked: (String) -> Unit = { path ->
            addDisposable(
                CropLauncher.createCropPipeline(requireActivity(), File(path)) { it.withAspectRatio(1f, 1f) }
                    .subscribe { uri -> openPublishPage(uri.path ?: "", false) }
            )
        }
        if (requestCode == 112) {
            val handleResult: (Intent) -> Unit = IntentCallback(onImagePicked)
            // A cancelled pick or a missing intent is ignored silently.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                handleResult(intent)
            }
        }
    }

    /**
     * Opens the publish-confirm page (AlbumPublishFragment in the fragment hub) for the photo at
     * [path]; [fromCamera] tells it whether the photo was just taken or picked from the gallery.
     */
    private fun openPublishPage(path: String, fromCamera: Boolean) {
        openHubPage(
            AlbumPublishFragment::class.java,
            "album_image_path" to path,
            "album_photo_is_from_camera" to fromCamera
        )
    }

    /** Starts the fragment hub showing [page], with [args] as its arguments. */
    private fun openHubPage(page: Class<*>, vararg args: Pair<String, Any?>) {
        val context = rootContext
        val intent = Intent(context, FragHubActivity::class.java)
        // The hub reads the page class from the "fragment_hub" key. The caller's args are merged
        // in afterwards, so an arg with the same key would replace it.
        val extras = BundleUtils.bundleOf("fragment_hub" to page)
        extras.putAll(BundleUtils.bundleOf(*args))
        intent.putExtras(extras)
        AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }

}
