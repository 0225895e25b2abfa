/*
 * Builds a debug screen: a singleton inflater creates the view binding, and the setup callback
 * wires the toolbar, info text views, two feature-flag switches and many buttons to listener
 * objects. Each switch starts from its FeatureFlags value and writes its state back on click. When
 * an image pick result with request code 112 comes back OK with data, onActivityResult builds a
 * watermark preview from the picked path. The preview uses a separate layout, loads the photo and
 * logo, fills text from the phone model and EXIF, and replaces whatever is in layWatermark.
 * Because that path calls requireBinding, the binding must still exist when the result arrives.
 */
package app.debug

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.widget10.AppUtils
import app.widget10.IntentCallback
import app.widget10.SettingsStore
import app.widget10.tintDrawable
import app.config.FeatureFlags
import app.databinding.FragmentDebugBinding
import app.databinding.LayoutWaterMarkPhotoBinding
import exif.ExifReader
import app.identity2.IdentityHolder
import app.looker.Looker
import app.ui3.getDrawableOrThrow
import app.sentry.SentryMessageReporter
import app.ui.takeIfVisible
import app.user.UserManager
import app.util.BundleUtils
import app.util.setSpanText
import com.box.picai.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

/**
 * Debug page whose controls mostly delegate their behaviour to standalone listener objects that
 * receive the fragment or the binding.
 */
class DebugFragment : BaseBindingFragment<FragmentDebugBinding>() {

    /**
     * One stateless instance serves as the binding factory, so getBindingInflater returns the same
     * object on every call.
     */
    object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDebugBinding {
        override fun invoke(
            layoutInflater: LayoutInflater,
            container: ViewGroup?,
            attachParent: Boolean
        ): FragmentDebugBinding {
            // Inflating with attachToRoot false returns the inflated view itself rather than the
            // parent, which is what bind needs; attaching is done by hand below.
            val view = layoutInflater.inflate(R.layout.fragment_debug, container, false)
            if (attachParent) {
                // The !! throws if attachParent is true while container is null, so callers asking
                // to attach must pass a parent.
                container!!.addView(view)
            }
            return FragmentDebugBinding.bind(view)
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDebugBinding {
        return BindingInflater
    }

    /**
     * Inside this lambda, this is the binding, so the fragment is passed to listeners explicitly
     * as this@DebugFragment.
     */
    override fun getBindingCallback(): FragmentDebugBinding.() -> Unit = {
        val binding = this
        binding.toolbar.setNavigationIcon(
            tintDrawable(
                getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext),
                Color.BLACK
            )
        )

        // FragHubActivity hosts this page without a NavHost: back finishes the activity.
        binding.toolbar.setNavigationOnClickListener {
            finishActivity()
        }
        // Report the start only when the log tool is installed and not disabled
        val startReporter = SentryMessageReporter("DebugFragment 启动")
        if (Looker.installed) {
            // The reporter is built either way but sends only when Looker is installed and not
            // disabled; a disabled install does nothing at all.
            if (!Looker.disabled) {
                startReporter.invoke()
            }
        } else {
            // Without Looker the start event is only written to logcat as an error.
            Log.e("Looker", "Looker Not Installed!! when log")
        }
        binding.btnInternalDebug.takeIfVisible { binding.btnInternalDebug.visibility == View.VISIBLE }?.apply {
            // takeIfVisible yields null unless the predicate holds, so the hub listener is
            // attached only when the button is VISIBLE.
            AppUtils.setOnSingleClickListener(this, OpenFragHubClick(this@DebugFragment))
        }
        binding.tvMarket.setSpanText(InstallInfoSpanner(this@DebugFragment))

        binding.tvUser.setText(
            "用户ID(长按复制)：${
                UserManager.getUserId().orEmpty().ifEmpty {
                    IdentityHolder.currentIdentity().uuid
                }
            }"
        )
        binding.tvUser.setOnLongClickListener(UserIdCopyLongClickListener())

        binding.tvSentry.text = "SentryUUID：${IdentityHolder.currentIdentity().uuid}"
        binding.tvSentry.setOnLongClickListener(UuidCopyLongClickListener())

        binding.vipWidgetSwitch.isOpened = FeatureFlags.isLoaded
        binding.vipWidgetSwitch.setOnClickListener {
            // The flag copies the switch state read at click time, keeping FeatureFlags.isLoaded
            // and the switch in step.
            FeatureFlags.isLoaded = binding.vipWidgetSwitch.isOpened
        }

        binding.btnWeather.setOnClickListener(ClickActionListener(this@DebugFragment, 0))

        AppUtils.setOnSingleClickListener(binding.btnRefreshHitokoto, HitokotoRefreshClickListener(this@DebugFragment))

        AppUtils.setOnSingleClickListener(
            binding.btnPackageList,
            InstalledAppsClickListener(this@DebugFragment, binding)
        )

        AppUtils.setOnSingleClickListener(
            binding.btnFeedback,
            OverlayPermissionClickListener(this@DebugFragment)
        )

        AppUtils.setOnSingleClickListener(
            binding.btnStartScheme,
            CopyTextClickListener(this@DebugFragment, binding)
        )

        binding.genshinRefreshTimeSwitch.isOpened = FeatureFlags.isVisible
        binding.genshinRefreshTimeSwitch.setOnClickListener {
            // Same two-way sync as the VIP switch, but for FeatureFlags.isVisible.
            FeatureFlags.isVisible = binding.genshinRefreshTimeSwitch.isOpened
        }

        AppUtils.setOnSingleClickListener(binding.btnRefreshTime, GenshinIntervalClick(binding))

        AppUtils.setOnSingleClickListener(binding.btnPickImage, StoragePermissionClick(this@DebugFragment))

        AppUtils.setOnSingleClickListener(binding.btnThermal, CopyListClick)

        AppUtils.setOnSingleClickListener(binding.btnExtractAudio, VideoPickClick(this@DebugFragment))

        AppUtils.setOnSingleClickListener(binding.btnIsUpload, VideoCheckPickClick(this@DebugFragment))

        AppUtils.setOnSingleClickListener(binding.btnTempleBlock, ExploreItemClick(this@DebugFragment))

        AppUtils.setOnSingleClickListener(binding.btnUploadLog, UploadSuccessClick)

        AppUtils.setOnSingleClickListener(binding.btnRewardAd, NoOpViewClick)
    }

    /**
     * Handles only request 112; any other request code falls through after the superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Renders the picked photo as a watermark preview
        val block: (String) -> Unit = { path ->
            this.lifecycleScope.launch(Dispatchers.IO) {
                // Only the log runs on the IO dispatcher; the rest of the block continues on the
                // calling thread without waiting for it.
                Log.d("DebugFragment", "picked image: $path")
            }
            val photoPath = path
            val requestContext = requireContext()
            val logo = R.drawable.ill_widget_box_market
            val owner = "Photo by @${requestContext.getString(R.string.app_name)}"


            val view = LayoutInflater.from(requestContext)
                .inflate(R.layout.layout_water_mark_photo, null, false)
            val watermarkBinding = LayoutWaterMarkPhotoBinding.bind(view)
            val ivLogo = watermarkBinding.ivLogo
            val ivPhoto = watermarkBinding.ivPhoto
            val tvAuthor = watermarkBinding.tvAuthor
            val tvPhone = watermarkBinding.tvPhone
            val tvPhotoDate = watermarkBinding.tvPhotoDate
            val tvPhotoInfo = watermarkBinding.tvPhotoInfo
            val bitmap = ExifReader(photoPath)
            val photoPath2 = File(photoPath)
            BundleUtils.loadImage(ivPhoto, photoPath2, null)
            BundleUtils.loadImage(ivLogo, logo, null)

            val phoneModel = SettingsStore.getPhoneModelInfo().uppercase(Locale.getDefault())
            tvPhone.text = phoneModel
            tvPhone.paint.isFakeBoldText = true
            val exifInterface = bitmap.exif
            val focalLength = exifInterface?.let {
                "${it.getAttributeDouble("FocalLength", 50.0)}mm"
            } ?: ""
            val tvPhoneModel = exifInterface?.let {
                // tvPhoneModel holds the formatted aperture, not a model name; it is empty when
                // the photo has no EXIF.
                ExifReader.formatAperture(
                    ei = it
                )
            } ?: ""
            val iso = bitmap.exif?.let {
                // The three parts are joined with single spaces, so with no EXIF at all
                // tvPhotoInfo shows two spaces and nothing else.
                ExifReader.formatIso(
                    ei = it
                )
            } ?: ""
            tvPhotoInfo.text = "$focalLength $tvPhoneModel $iso"
            tvPhotoInfo.paint.isFakeBoldText = true
            val photoDate2: String = bitmap.exif?.let {
                // The parsed EXIF date is rendered with the reader's dotted format; photos without
                // EXIF get an empty date line.
                bitmap.dottedDateTimeFormat
                    .format(bitmap.parseDateTime(ei = it))
            } ?: ""
            tvPhotoDate.text = photoDate2
            tvAuthor.text = owner

            requireBinding().layWatermark.run {
                // Clearing first means each new pick replaces the previous preview instead of
                // stacking below it.
                removeAllViews()
                addView(view)
            }
        }
        // 112: image pick request
        if (requestCode == 112) {
            // The path-taking block is wrapped so it can be fed the result Intent directly.
            val callback: (Intent) -> Unit = IntentCallback(block)
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Cancelled picks and results without data are ignored, so no preview is built for
                // them.
                callback.invoke(data)
            }
        }
    }
}
