/*
 * Builds the profile editing screen. The binding callback styles the toolbar and status bar and
 * fills the nickname and avatar from UserManager. It also wires single-click handlers for nickname
 * editing, logout, avatar picking, the top menu, a root touch listener and account cancellation. A
 * picked image comes back through onActivityResult, where its path goes through a crop pipeline
 * whose results reach TaskConsumer. The subscription is registered with addDisposable. hideTopMenu
 * animates the top menu away, but only while it is visible.
 */
package app.profile

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.viewModels
import avatar.AvatarImageLoader
import app.base.ArgsInitializer
import app.base.BaseBindingFragment
import app.widget10.IntentCallback
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import app.crop.CropLauncher
import app.ui3.getDrawableOrThrow
import app.dialog.DismissClickListenerAnimator
import app.drawable.gradientBackground
import app.network2.TaskConsumer
import app.settings.SettingClickHandler
import app.user.UserManager
import app.user.UserRepository
import app.util.BundleUtils
import app.util.CheckBoxExt
import app.window.StatusBarUtil
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentEditProfileBinding
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import java.io.File

class EditProfileFragment : BaseBindingFragment<FragmentEditProfileBinding>() {
    /**
     * Public so that NicknameInputHandler can reach it through the fragment.
     */
    val viewModel: UserRepository by viewModels()

    override fun getBundleHandler(): (Bundle) -> Unit {
        val lambda = ArgsInitializer(this)
        return lambda
    }

    override fun isTrackingEnabled(): Boolean {
        return true
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditProfileBinding {
        return FragmentEditProfileBinding::inflate
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun getBindingCallback(): (FragmentEditProfileBinding) -> Unit {
        // Runs with the inflated binding. It adds top padding equal to the status bar height so
        // content starts below the bar. When there is no user, or the user has no nickname or
        // avatar, empty strings are shown or loaded instead.
        val lambda = { binding: FragmentEditProfileBinding ->
            binding.toolbar.apply {
                // The back icon is tinted black, in line with the light status bar set in the same
                // callback.
                setNavigationIcon(getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext).tintDrawable(Color.BLACK))
                setNavigationOnClickListener(SettingClickHandler(this@EditProfileFragment, 6))
            }

            // Status Bar
            val activity = this@EditProfileFragment.requireActivity()
            StatusBarUtil.setLightStatusBar(activity, true)
            binding.root.setPadding(
                binding.root.paddingLeft,
                StatusBarUtil.getStatusBarHeight(rootContext),
                binding.root.paddingRight,
                binding.root.paddingBottom
            )

            binding.layNickname.background = ShapeDrawables.createBorderDrawable(R.color.color_F2F2F2, 12.0F)

            binding.layNickname.setOnSingleClickListener(EditNicknameAction(binding, this))

            val user = UserManager.getInstance().user
            binding.tvNickname.text = user?.nickname ?: ""
            BundleUtils.loadImage(binding.ivAvatar, user?.avatar?.picUrl ?: "", AvatarImageLoader())

            binding.tvLogout.background = gradientBackground(12.00F)
            binding.tvLogout.setOnSingleClickListener(LogoutAction(binding, this))

            binding.ivAvatar.setOnSingleClickListener(StoragePermissionAction(binding, this))
            binding.ivMore.setOnSingleClickListener(MenuHideAnimationAction(binding))
            binding.root.setOnTouchListener(MenuTouchListener(binding, this))
            binding.layMenu.cancelUserConfirmListener = OpenHomeAction(this)
        }
        return lambda
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Takes a file path, starts cropping it with StartCropOptions, and lets the LambdaObserver
        // send each emitted item to TaskConsumer with this fragment and 6. The observer is added
        // with addDisposable so the fragment can dispose of it.
        val lambda: (String) -> Unit = {
            val pipeline = CropLauncher.createCropPipeline(
                requireActivity(),
                File(it),
                StartCropOptions
            )
            val observer = LambdaObserver(TaskConsumer(this, 6), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            pipeline.subscribe(observer)
            addDisposable(observer)
        }
        // Only request code 112 is handled.
        if (requestCode == 112) {
            val callback = IntentCallback(lambda)
            // The callback runs only for resultCode -1, which is Activity.RESULT_OK, and a
            // non-null intent; a cancelled pick does nothing.
            if (resultCode == -1 && intent != null) {
                callback.invoke(intent)
            }
        }
    }

    companion object {
        fun hideTopMenu(binding: FragmentEditProfileBinding, fragment: EditProfileFragment) {
            // When the menu is not visible, the call has no effect.
            if (binding.layMenu.visibility == View.VISIBLE) {
                val topMenuViewBinding = binding.layMenu
                val animatorSet = AnimatorSet()
                val fadeInAnimator = CheckBoxExt.alphaAnimator(topMenuViewBinding, 1.0F, 1.0F)
                val fadeOutAnimator = CheckBoxExt.scaleAnimator(topMenuViewBinding, 1.0F, 0.5F)
                // Both animators run together for 300 ms with an accelerating curve.
                // DismissClickListenerAnimator receives the set's animation events.
                animatorSet.playTogether(fadeInAnimator, fadeOutAnimator)
                animatorSet.setDuration(300L)
                animatorSet.setInterpolator(AccelerateInterpolator())
                animatorSet.addListener(DismissClickListenerAnimator(topMenuViewBinding))
                animatorSet.start()
            }
        }
    }
}
