/*
 * Settings screen for an audio-photo widget: it resolves the widget definition from its arguments,
 * shows a live preview and lets the user pick images, audio, a title and a subtitle. Control
 * starts in getBundleHandler, which fills widgetType, widgetFamily and redeemKey before
 * getBindingCallback runs. The binding callback then loads the saved state at once, or first sends
 * the redeem request when a key is present. The redeem request reloads the state whether it
 * succeeds or fails. filePaths, audioPath and the two text views all feed updateWidgetPreview, so
 * any change to them is shown by calling it again.
 */
package app.velroza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaImportSuccessResponse
import app.databinding.FragmentVelroZaSettingBinding
import io.belvinor.android.box.ui.photo.domain.VelroZaPermissionTipsDialogView
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe
import app.analytics.EventBuilder
import app.dranolia.LabelHolder
import app.base.BaseBindingFragment
import app.core.AppHolder
import app.data.PhotoWidgetData
import app.data.WatermarkTheme
import app.dialog2.VelroZaTipsDialogCreator
import app.dialog2.DialogDismissAltAction
import app.dialog2.PermissionDialogs
import app.explore.handler.ExploreWidgetManager
import app.ext.bindToContext
import app.ext.childFile
import app.ext.toImageList
import com.blankj.utilcode.util.FileUtils as FileOps
import app.http.ApiClient
import app.room.util.WidgetDatabase
import app.task.SheetDialog
import app.ui.takeIfVisible
import app.widget10.AppHelper
import app.widget10.ChannelResolver
import app.widget10.MediaStorageUtils
import app.widget10.SettingsStore
import app.widget10.JsonUtils
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener

class VelroZaSettingFragment : app.base.BaseBindingFragment<FragmentVelroZaSettingBinding>() {

    // 视图模型
    internal val viewModel: PhotoWidgetViewModel by viewModels()
    // 选中的文件路径
    val filePaths = ArrayList<String>()
    // 小组件类型和尺寸
    private var widgetType: String = ""
    /**
     * Filled from the bundle only when the base handler left itemData null; falls back to "medium"
     * there.
     */
    private var widgetFamily: String = ""
    // 音频路径和激活码
    var audioPath: String = ""
    /**
     * An empty key means createDataSource sends no request; it is set from the bundle or from a
     * LabelHolder event.
     */
    private var redeemKey: String = ""
    // 权限提示对话框
    private var permissionTipsDialog: SheetDialog? = null

    /**
     * The base handler runs first, so a widget definition it already resolved is kept and the
     * type/family lookup is skipped.
     */
    override fun getBundleHandler(): (Bundle) -> Unit = { bundle ->
        super.getBundleHandler().invoke(bundle)
        if (itemData == null) {
            widgetType = bundle.getString("widget_type", "")
            widgetFamily = bundle.getString("widget_family", "medium")
            itemData = ExploreWidgetManager.getInstance().findWidgetData(widgetType, widgetFamily)
        }
        if (widgetId != -1) {
            // Only an existing home-screen widget (widgetId not -1) sets this stored flag to true.
            SettingsStore.putStoredValue("key_audio_photo_widget_new_update_tips_google_play", true)
        }
        redeemKey = bundle.getString("redeem_key", "")
    }

    /**
     * With no saved item (itemId -1) this returns false and shows nothing. Otherwise it shows the
     * permission tips and returns true, and the activity is finished only from the dialog's
     * callback.
     */
    override fun allowsBackNavigation(): Boolean {
        if (itemId == -1) {
            return false
        }
        PermissionDialogs.showVelroZaPermissionTips(rootContext) {
            finishActivity()
        }
        return true
    }

    override fun subscribeToData(isFirstSubscription: Boolean) {
        super.subscribeToData(isFirstSubscription)
        // Until the fragment is started, the base subscription still runs but the widget state is
        // not reloaded.
        if (!isStarted) {
            return
        }
        loadWidgetState()
    }

    /**
     * Returning null when there is no key means no redeem request is built.
     */
    override fun createDataSource(): Observable<*>? {
        if (redeemKey.isEmpty()) {
            return null
        }
        val request = ApiClient.request("/v1/widgets/audio-photo/redeem", VelroZaImportSuccessResponse::class)
        // The first argument is the value and the second is the parameter name, so this sends
        // key=<redeemKey> and ref=STORE_DETAIL.
        request.param(redeemKey, "key")
        request.param("STORE_DETAIL", "ref")
        return request.toObservable()
            .bindToContext(rootContext)
            .doOnNext { loadWidgetState() }
            .doOnError { loadWidgetState() }
    }

    override fun getEventHandler(): (EventBuilder) -> Unit {
        return {
            it.pageInfoBuilder = PageInfoVelroZaInit
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentVelroZaSettingBinding {
        return FragmentVelroZaSettingBinding::inflate
    }

    override fun getBindingCallback(): (FragmentVelroZaSettingBinding) -> Unit = { binding ->
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        binding.layImport.background = ShapeDrawables.createBorderDrawable(R.color.color_FFD66B_ar50, 12f)
        binding.layShare.background = ShapeDrawables.createBorderDrawable(R.color.color_FFD66B_ar50, 12f)
        binding.layStore.background = ShapeDrawables.createBorderDrawable(R.color.color_FFD66B_ar50, 12f)

        binding.tvBadge.takeIfVisible(VelroZaClickedFlag)?.background =
            ShapeDrawables.createBorderDrawable(R.color.red, Float.MAX_VALUE, 2f, R.color.white)
        binding.layInteractiveFeature.isVisible = AppHelper.isChineseLocale(rootContext)
        binding.ivMore.isVisible = !ChannelResolver.isGooglePlay()
        binding.ivDiscord.takeIfVisible(StateSupplier)?.setOnSingleClickListener(OpenPermissionPageClickListener(this))
        binding.scrollView.background = ShapeDrawables.createSolidRoundedDrawable(R.color.white, 20f, 0f)

        binding.tvConfirm.text = getString(if (itemId == -1 && widgetId == -1) R.string.common_widget_setting_save else R.string.common_widget_setting_update)
        binding.tvWidgetTitle.text = itemData?.name ?: ""
        binding.tvIntroduction.text = itemData?.config?.description ?: ""
        binding.tvAudioWidgetTitle.background = ShapeDrawables.createBorderDrawable(R.color.color_F8F8F8, 12f)
        binding.tvAudioWidgetTitle.setOnSingleClickListener(AudioTitleEditAction(binding, this))
        binding.tvSubtitle.background = ShapeDrawables.createBorderDrawable(R.color.color_F8F8F8, 12f)
        binding.tvSubtitle.setOnSingleClickListener(SubtitleSettingClick(this, binding))
        binding.tvUpload.setOnSingleClickListener(GalleryImageClick(this))
        binding.tvUploadAudio.setOnSingleClickListener(SelectMediaTypeDialog(this))
        binding.layBottom.background = ShapeDrawables.createBorderDrawable(R.color.color_FFD66B, 12f)
        binding.layBottom.setOnSingleClickListener(ConfirmSaveClickListener(binding, this))
        binding.ivMore.setOnSingleClickListener(OpenPreviewClickListener(this))

        binding.accessibilitySwitch.setOnStateChangedListener(EmptySwitchListener())
        binding.accessibilitySwitch.setOnSingleClickListener(RequireActivityClickListener2(this))
        binding.layAccessibilityPermission.setOnSingleClickListener(RequireActivityClickListener4(this))
        binding.layAccessibilityHelper.setOnSingleClickListener(OpenTutorialClickListener2(this))

        binding.layShare.setOnSingleClickListener(ShareClickListener(binding, this))
        binding.layImport.setOnSingleClickListener(ImportClickListener(binding, this))
        binding.layStore.setOnSingleClickListener(GenderCheckClickListener(binding, this))
        binding.ivHotEvent.takeIfVisible(IsLoggedInCheckAction(this))?.setOnSingleClickListener(OpenEarphoneSubmitClickListener(this))

        if (redeemKey.isEmpty()) {
            // Without a key the state loads directly; with one, the redeem request loads it when
            // it finishes.
            loadWidgetState()
        } else {
            subscribeToData(false)
        }
    }

    // 将文件复制到视频缓存目录，返回新路径
    fun copyToVideoCache(path: String): String {
        // Both the storage directory and its VideoCache child are created before the target path
        // is built, so the copy has a parent directory.
        val cacheDir = AppHolder.context.externalCacheDir
        val storageDir = with(MediaStorageUtils) { cacheDir.requireStorage() }
        MediaStorageUtils.ensureDirectory(storageDir)
        val videoCacheDir = childFile(storageDir, "VideoCache")
        MediaStorageUtils.ensureDirectory(videoCacheDir)
        val newPath = childFile(videoCacheDir, "BoxVideo_" + MediaStorageUtils.timestamp() + "." + path).absolutePath
        val source = FileOps.getFileByPath(path)
        val target = FileOps.getFileByPath(newPath)
        // A path that resolves to no file copies nothing, yet the new path is still returned.
        if (source != null) {
            if (source.isDirectory) {
                FileOps.copy(source, target)
            } else {
                FileOps.copy(source, target)
            }
        }
        return newPath
    }

    fun loadWidgetState() {
        // An existing widget opened without an item id gets its id from the stored desktop widget
        // row's sortOrder; a missing row leaves itemId at -1.
        if (itemId == -1 && widgetId != -1) {
            val setting = WidgetDatabase.getInstance(rootContext).database.desktopWidgetDao().findByAppWidgetId(widgetId ?: -1)
            itemId = setting?.sortOrder ?: -1
        }
        // A null emission gives an empty JSON list, so the preview shows no images instead of
        // keeping old ones.
        viewModel.observeWidget(itemId).observe(this) { data ->
            // The saved image paths, as the JSON list toImageList reads; no row gives none.
            updateWidgetPreview(JsonUtils.toJson(data?.imagePaths ?: emptyList<String>()))
        }
    }

    /**
     * images is turned into a string and parsed by toImageList, so callers pass a JSON list such
     * as ["/a.jpg"]. The type and family fall back to "audio-photo" and "small" only when itemData
     * is null.
     */
    fun updateWidgetPreview(images: Any?) {
        AppHelper.renderWidgetPreview(
            context = rootContext,
            widgetType = itemData?.widgetType ?: "audio-photo",
            widgetFamily = itemData?.widgetFamily ?: "small",
            frameLayout = requireBinding().layWidgetPreview2x2,
            theme = WatermarkTheme.DEFAULT,
            fontColor = null,
            data = PhotoWidgetData(
                imagePaths = toImageList(images.toString()),
                audioPath = audioPath,
                velroZaSubtitle = requireBinding().tvSubtitle.text.toString(),
                velroZaTitle = requireBinding().tvAudioWidgetTitle.text.toString()
            )
        )
    }

    fun showAudioSelected() {
        // An empty audioPath leaves the upload button's text and style unchanged.
        if (audioPath.length > 0) {

            val uploadAudio: TextView = requireBinding().tvUploadAudio
            uploadAudio.text = rootContext.getString(R.string.photo_widget_setting_audio_selected)
            uploadAudio.background = ShapeDrawables.createBorderDrawable(
                solidId = R.color.color_FFF2E3,
                rad = 12f,
                strokeWidth = 1f,
                strokeColor = R.color.color_FFB546
            )

        }
    }

    /**
     * The chosen item replaces the title, the subtitle and the audio path. filePaths is cleared,
     * so only the one image path is kept. For example, path "/a.jpg" leaves filePaths as
     * ["/a.jpg"], and the preview receives that list as JSON.
     */
    fun bindSelectedAudio(
        binding: FragmentVelroZaSettingBinding,
        title: String,
        description: String,
        localPath: String,
        path: String
    ) {
        binding.tvAudioWidgetTitle.text = title
        binding.tvSubtitle.text = description
        audioPath = localPath
        filePaths.clear()
        filePaths.add(path)
        updateWidgetPreview(JsonUtils.toJson(filePaths.toList()))
    }

    @Subscribe
    fun onEvent(event: LabelHolder) {
        // A new key replaces any earlier one, and the data subscription runs again with it.
        redeemKey = event.text
        subscribeToData(true)
    }

    override fun onResume() {
        super.onResume()
        val isAccessEnabled: Boolean = AppHelper.isAccessibilityServiceEnabled(rootContext)
        // The switch is re-synced with the real service state on every resume, because the user
        // may have changed the setting outside the app.
        requireBinding().accessibilitySwitch.setOpened(isAccessEnabled)
        // The tips appear only for an existing widget whose accessibility flow was started but
        // whose service is now off, and only if no dialog has been recorded yet.
        if (SettingsStore.getStoredValue(false, "key_widget_accessibility_is_started") && !isAccessEnabled && permissionTipsDialog == null && widgetId != -1) {
            val context = rootContext
            val dialog: SheetDialog?
            if (SettingsStore.getStoredValue(false, "key_audio_photo_permission_tips_do_not_shown")) {
                // When the user opted out, the stored dialog stays null. The check above therefore
                // runs again on each resume but still shows nothing.
                dialog = null
            } else {
                val tipsView = VelroZaPermissionTipsDialogView(context)
                val builder = SheetDialog.Builder()
                VelroZaTipsDialogCreator(tipsView).invoke(builder)
                dialog = SheetDialog(context, builder)
                // The close action needs the built dialog, so it is attached only after the dialog
                // is created.
                tipsView.ivCloseClickListener = DialogDismissAltAction(dialog)
                dialog.show()
            }
            // Keeping the shown dialog stops a later resume from opening a second one.
            permissionTipsDialog = dialog
        }
    }

    override fun usesEventBus(): Boolean = true
}
