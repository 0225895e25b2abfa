/*
 * Drives a profile screen that works in create or edit mode, chosen by the isCreate flag read from
 * the arguments bundle. The binding callback sets up the toolbar, the status bar padding and the
 * nickname row. In edit mode it also fills in the current user's nickname, avatar and invite code.
 * The same confirm button reads confirm or logout depending on the mode. An avatar tap starts a
 * storage permission flow, and a returned image (request 112) is cropped, with the crop result
 * sent to SwitchConsumer. submitNickname and uploadPictures chain network calls behind loading
 * dialogs and pass each resulting User to a callback.
 */
package app.album

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.base.BaseBindingFragment
import app.callback.UserCallbackConsumer
import app.crop.CropLauncher
import app.pager.SwitchConsumer
import app.debug.PanelCloseClickListener
import avatar.AvatarImageLoader
import app.user.UserRepository
import app.ui3.getDrawableOrThrow
import app.user.EditProfileViewModel
import app.user.UserManager
import app.util.BundleUtils
import app.widget10.AppUtils
import app.widget10.IntentCallback
import app.widget10.QiniuUploader
import app.widget10.ShapeDrawables
import app.widget10.tintDrawable
import app.window.StatusBarUtil
import com.box.picai.R
import io.belvinor.android.box.data.User
import io.belvinor.android.box.databinding.FragmentAlbumEditProfileBinding
import java.io.File
import java.io.Serializable

class AlbumEditProfileFragment : BaseBindingFragment<FragmentAlbumEditProfileBinding>() {
    var imageUri: Uri? = null
    var hasPendingCrop: Boolean = false
    /**
     * Defaults to create mode, and the bundle read also falls back to true when the key is
     * missing.
     */
    var isCreate: Boolean = true
    private val viewModel: EditProfileViewModel by viewModels()

    /**
     * The base handler runs first, so shared arguments are applied before this fragment reads its
     * own flag.
     */
    override fun getBundleHandler(): Bundle.() -> Unit = {
            super.getBundleHandler().invoke(this)
            isCreate = getBoolean("edit_profile_is_create", true)
        }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumEditProfileBinding = FragmentAlbumEditProfileBinding::inflate

    override fun getBindingCallback(): FragmentAlbumEditProfileBinding.() -> Unit = {
            val fragment = this@AlbumEditProfileFragment
            toolbar.navigationIcon = tintDrawable(getDrawableOrThrow(R.drawable.ic_navbar_back, fragment.rootContext), -1)
            toolbar.setNavigationOnClickListener(PanelCloseClickListener(fragment, 1))
            val fragmentActivityRequireActivity = fragment.requireActivity()
            StatusBarUtil.setLightStatusBar(fragmentActivityRequireActivity, false)
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(fragment.rootContext)
            root.setPadding(root.paddingLeft, statusBarHeight, root.paddingRight, root.paddingBottom)
            layNickname.background = ShapeDrawables.createBorderDrawable(R.color.color_262626, 12.0f)
            AppUtils.setOnSingleClickListener(layNickname, NicknameEditClick(this, fragment))
            if (!fragment.isCreate) {
                // Only edit mode reads the current user, and a null user leaves the nickname,
                // invite code and avatar URL as empty strings.
                val user: User? = UserManager.getInstance().user
                tvNickname.text = user?.nickname ?: ""
                tvVoucher.text = user?.inviteCode ?: ""
                BundleUtils.loadImage(ivAvatar, user?.avatar?.picUrl ?: "", AvatarImageLoader())
                layVoucher.visibility = View.VISIBLE
                layVoucher.background = ShapeDrawables.createBorderDrawable(R.color.color_262626, 12.0f)
                tvVoucher.background = ShapeDrawables.createBorderDrawable(R.color.color_403B39, 10.0f)
                tvVoucherAmountLeft.text =
                    fragment.getString(R.string.album_edit_my_box_number_amount_left) + user?.inviteCodeAmountLeft
                tvVoucher.setOnLongClickListener(InviteCodeLongClickListener(user, fragment))
            }
            tvConfirm.text = fragment.getString(if (fragment.isCreate) R.string.text_confirm else R.string.text_logout)
            tvConfirm.background = ShapeDrawables.createBorderDrawable(R.color.box_brown, 12.0f)
            AppUtils.setOnSingleClickListener(tvConfirm, ProfileSaveClick(this, fragment))
            AppUtils.setOnSingleClickListener(ivAvatar, StoragePermissionClick(fragment))
        }

    /**
     * Sends the nickname currently shown in tvNickname through updateNickname under a loading
     * dialog, and each emitted User reaches callback through UserCallbackConsumer with kind 1.
     */
    fun submitNickname(callback: (User) -> Unit) {
        viewModel // initializes the lazy view model
        val nickname = requireBinding().tvNickname.text.toString()
        val observable = BundleUtils.loadingDialog(updateNickname(nickname), rootContext)
        addDisposable(observable.doOnNext(UserCallbackConsumer(callback, 1)).subscribe())
    }

    fun uploadPictures(localList: List<String>, nickname: String?, callback: (User) -> Unit) {
        // With a non-empty nickname, the nickname is updated first and the images are then
        // uploaded through PictureUploadFunction with kind 0. A null or empty nickname uploads the
        // list straight through QiniuUploader.
        val ob = if (!nickname.isNullOrEmpty()) {
            viewModel // initializes the lazy view model
            BundleUtils.loadingDialog(updateNickname(nickname), rootContext)
                .flatMap(PictureUploadFunction(localList as Serializable, 0))
        } else {
            QiniuUploader.upload(localList)
        }
        // Either upload result then goes through AvatarUpdateFunction, and each stage is wrapped
        // in its own loading dialog before the User reaches callback with kind 0.
        val withAvatar = BundleUtils.loadingDialog(ob, rootContext).flatMap(AvatarUpdateFunction(this))
        val observable = BundleUtils.loadingDialog(withAvatar, rootContext)
        addDisposable(observable.doOnNext(UserCallbackConsumer(callback, 0)).subscribe())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Builds a crop pipeline for the file at path, sends its result to SwitchConsumer (kind 2) and
        // tracks the subscription.
        val startCrop: (String) -> Unit = { path ->
            val activity = requireActivity()
            val single = CropLauncher.createCropPipeline(activity, File(path), UCropStarter)
            val observer = single.subscribe(SwitchConsumer(this, 2))
            addDisposable(observer)
        }
        // Only request code 112 is handled, and it needs resultCode -1 (Activity.RESULT_OK) and a
        // non-null Intent before startCrop can run.
        if (requestCode == 112) {
            val handler: (Intent) -> Unit = IntentCallback(startCrop)
            if (resultCode == -1 && data != null) {
                handler.invoke(data)
            }
        }
    }

    /**
     * Returning true matches the toolbar that the binding callback sets up itself.
     */
    override fun hasCustomToolbar(): Boolean {
        return true
    }
}
