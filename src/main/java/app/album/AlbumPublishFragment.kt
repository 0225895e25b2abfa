/*
 * Fragment that shows a photo before it is published. The arguments bundle supplies the image path
 * and the source flag. The binding callback then sets up the white back button, the status-bar
 * padding, the orange publish button and the image. The bundle handler must run before the binding
 * callback, because the callback reads albumImagePath when it sets the image URI.
 */
package app.album

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.settings.ViewClickHandler
import app.ui3.getDrawableOrThrow
import app.widget10.AppUtils
import app.widget10.ShapeDrawables
import app.widget10.tintDrawable
import app.window.StatusBarUtil
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentAlbumPublishReadyBinding

class AlbumPublishFragment : BaseBindingFragment<FragmentAlbumPublishReadyBinding>() {

    /**
     * Stays empty unless the bundle supplies album_image_path.
     */
    var albumImagePath = ""

    /**
     * Defaults to true both here and when the bundle has no album_photo_is_from_camera entry.
     * AlbumPublishContentInfo reads it to choose the title.
     */
    var isFromCamera: Boolean = true

    override fun getBundleHandler(): (Bundle) -> Unit = {
        super.getBundleHandler().invoke(it)
        albumImagePath = it.getString("album_image_path", "")
        isFromCamera = it.getBoolean("album_photo_is_from_camera", true)
    }

    override fun isMarkerHost(): Boolean = true

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumPublishReadyBinding =
            FragmentAlbumPublishReadyBinding::inflate

    override fun getBindingCallback(): (FragmentAlbumPublishReadyBinding) -> Unit = {
        with(it.toolbar) {
            navigationIcon = tintDrawable(
                    getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext),
                    Color.WHITE
            )
            setNavigationOnClickListener(ViewClickHandler(this@AlbumPublishFragment, 4))
        }

        with(it.root) {
            // Sets the top padding to the status-bar height so the content starts below the bar.
            // The other sides keep their current padding.
            setPadding(paddingLeft,
                    StatusBarUtil.getStatusBarHeight(rootContext),
                    paddingRight,
                    paddingBottom)
            StatusBarUtil.setLightStatusBar(requireActivity(), false)
        }

        it.tvPublish.background = ShapeDrawables.createBorderDrawable(R.color.box_orange, 24f)

        AppUtils.setOnSingleClickListener(
                it.tvPublish,
                PublishClickListener(
                        this@AlbumPublishFragment
                )
        )
        it.ivImage.setImageURI(Uri.parse(albumImagePath))
    }
}
