/*
 * Builds a debug screen whose buttons each start one test action, such as switching the API
 * environment, picking media, opening floating windows, vendor settings pages, a web page or a
 * service. The binding callback runs with the inflated binding as receiver and wires every click.
 * Larger handlers are separate listener classes that get this fragment, while short ones are
 * inline lambdas. The GIF-window and audio buttons share one mutable holder that starts as an
 * empty string, so a value either listener writes there is the value the other reads.
 */
package app.debug

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.config.FeatureFlags
import app.device2.RomDetector
import app.ui3.getDrawableOrThrow
import app.widget10.AppHelper
import app.widget10.startDynamicIsland
import app.widget10.startVideoWindow
import app.widget10.GlideImageEngine
import app.widget10.SettingsStore
import app.widget10.AppUtils
import kotlin.jvm.internal.Ref
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import com.box.picai.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import io.belvinor.android.box.databinding.FragmentInternalDebugBinding
import io.belvinor.android.box.ui.bluetooth.BluetoothHeadsetActivity

class DebugFragment2 : BaseBindingFragment<FragmentInternalDebugBinding>() {

    /**
     * Hands the base class the generated inflate function so it can create the binding that the
     * callback below runs on.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentInternalDebugBinding =
        FragmentInternalDebugBinding::inflate

    /**
     * Inside this block, bare names such as toolbar and btnUpload are views of the binding, and
     * this@DebugFragment2 is needed to pass the fragment itself.
     */
    override fun getBindingCallback(): FragmentInternalDebugBinding.() -> Unit = {
            toolbar.apply {
                // The back icon is tinted black. Tapping it finishes the whole hosting activity,
                // not just this fragment, and does nothing while the fragment has no activity.
                setNavigationIcon(R.drawable.ic_navbar_back.getDrawableOrThrow(rootContext).tintDrawable(Color.BLACK))
                setNavigationOnClickListener { activity?.finish() }
            }
            tvNetworkStatus.text = "当前环境：${if (SettingsStore.isNetworkUseBeta()) "BETA" else "正式"}"
            // Switches the API between beta and production and leaves the page.
            layNetwork.setOnSingleClickListener(ToggleBetaApiClick(this@DebugFragment2))
            btnCancelAccount.setOnSingleClickListener(CancelAccountClick)

            // Upload test: pick an audio file and upload it.
            btnUpload.setOnSingleClickListener(AudioPickClick(this@DebugFragment2))

            // Download test: an mp3 into the audio cache.
            btnDownload.setOnSingleClickListener(Mp3DownloadClick)

            btnBirth.setOnSingleClickListener(OpenBirthSettingClick(this@DebugFragment2))

            btnGif.setOnSingleClickListener(OpenGifExploreClick(this@DebugFragment2))

            // 由悬浮窗 GIF 列表与音频按钮共用: the GIF list's path, which the audio button uses.
            val currGifListPath = Ref.ObjectRef<String>().apply { element = "" }
            btnSystemWindowGif.setOnSingleClickListener(PickImageClick(this@DebugFragment2, currGifListPath))

            btnAudio.setOnSingleClickListener(AudioPickClickListener(this@DebugFragment2, currGifListPath))

            btnSystemWindow.setOnSingleClickListener {
                // Opens the gallery limited to videos. GalleryResultListener2 trims the chosen
                // clip and shows it in a floating window.
                PictureSelector.create(this@DebugFragment2)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                    .forResult(GalleryResultListener2(this@DebugFragment2))
            }
            btnBluetoothHeadset.setOnSingleClickListener {
                // requireContext throws if the fragment is not attached. The intent passes through
                // AppUtils.addNewTaskFlag before it is started.
                val context = requireContext()
                val intent = Intent(context, BluetoothHeadsetActivity::class.java)
                AppUtils.addNewTaskFlag(context, intent)
                context.startActivity(intent)
            }
            btnWithoutVip.setOnSingleClickListener {
                // Only the window type matters for this window; battery levels are unknown (-1), no media or address.
                rootContext.startVideoWindow("", "", -1, -1, -1, -1, 0, "window_type_without_vip", "", "", "", "", 0)
            }

            // debug 启动系统设置
            btnStartAppSetting.setOnSingleClickListener {
                // The ROM checks run in order vivo, Xiaomi, OPPO, and each opens the app-details
                // page of one fixed package. On any other ROM the tap does nothing.
                if (RomDetector.isVivo()) {
                    AppHelper.openAppDetails(rootContext, "com.android.vivo.tws.vivotws")
                } else if (RomDetector.isXiaomi()) {
                    AppHelper.openAppDetails(rootContext, "com.xiaomi.bluetooth")
                } else if (RomDetector.isOppo()) {
                    AppHelper.openAppDetails(rootContext, "com.oplus.melody")
                }
            }
            // debug 启动动态岛效果
            btnDynamicIsland.setOnSingleClickListener {
                startDynamicIsland(30, rootContext)
            }
            btnH5.setOnSingleClickListener {
                // If the fragment has no context, the lambda returns early and no page opens.
                AppHelper.openWebPage(
                    context ?: return@setOnSingleClickListener,
                    "https://h5.app.example/widgetbox-h5/earphone/square"
                )
            }
            adOpenSwitch.isOpened = FeatureFlags.isPending
            adOpenSwitch.setOnClickListener {
                // Flips the flag and then reads it back into the switch, so the switch shows the
                // stored value rather than its own toggled state.
                FeatureFlags.isPending = !FeatureFlags.isPending
                adOpenSwitch.isOpened = FeatureFlags.isPending
            }

            // 启动Service
            btnStartService.setOnSingleClickListener(FragmentContextClick(this@DebugFragment2))
        }

}
