/*
 * Settings screen for a watermark-photo widget. Arguments resolve itemData from the widget type
 * and family when the base handler has not set it. The binding callback sets up the toolbar,
 * buttons and texts, then starts observing the stored row for itemId. Rows are delivered to
 * DispatchingObserver(this, 3). renderPreview draws the widget preview into the 4x2 layout from an
 * image path, and the two leave-screen methods close the screen after a save or update.
 */
package app.velroza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.base.BaseBindingFragment
import app.core.AppHolder
import app.data.WatermarkPhotoData
import app.data.WatermarkTheme
import app.explore.handler.ExploreWidgetManager
import app.alvadex.DispatchingObserver
import app.room.util.WidgetDatabase
import app.settings.ViewClickHandler
import app.widget10.AppHelper
import app.widget10.AppUtils
import app.widget10.ShapeDrawables
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentWatermarkPhotoWidgetSaveSettingBinding

class PhotoWidgetSettingFragment : BaseBindingFragment<FragmentWatermarkPhotoWidgetSaveSettingBinding>() {
    /**
     * The view model is scoped to this fragment's own ViewModelStore through
     * FragmentProvider(this), and the default factory is used because factoryProducer is null.
     */
    private val viewModel: WidgetEditViewModel by createViewModelLazy(
        WidgetEditViewModel::class,
        ViewModelStoreProducer(FragmentProvider(this)),
        factoryProducer = null
    )
    var widgetTitle = ""
    /**
     * Filled by ArgumentsLoader, and only when the base handler left itemData null.
     */
    private var widgetType = ""
    private var widgetFamily = ""

    class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke() = fragment
    }

    class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
        override fun invoke() = ownerProducer().viewModelStore
    }

    /**
     * Runs the base bundle handler first, so any itemData it sets takes priority over the type and
     * family lookup below.
     */
    private inner class ArgumentsLoader : (Bundle) -> Unit {
        override fun invoke(bundle: Bundle) {
            super@PhotoWidgetSettingFragment.getBundleHandler().invoke(bundle)
            if (itemData == null) {
                widgetType = bundle.getString("widget_type", "")
                // Missing arguments default to an empty type and the "medium" family.
                widgetFamily = bundle.getString("widget_family", "medium")
                itemData =
                    ExploreWidgetManager.getInstance().findWidgetData(widgetType, widgetFamily)
            }
        }
    }

    override fun getBundleHandler(): (Bundle) -> Unit = ArgumentsLoader()

    /**
     * Observation starts here as well as from the binding callback.
     */
    override fun subscribeToData(isVisible: Boolean) {
        super.subscribeToData(isVisible)
        observeWidgetData()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentWatermarkPhotoWidgetSaveSettingBinding =
        FragmentWatermarkPhotoWidgetSaveSettingBinding::inflate

    override fun getBindingCallback(): (FragmentWatermarkPhotoWidgetSaveSettingBinding) -> Unit = ToolbarBinder(this)

    private class ToolbarBinder(
        private val fragment: PhotoWidgetSettingFragment
    ) : (FragmentWatermarkPhotoWidgetSaveSettingBinding) -> Unit {
        override fun invoke(binding: FragmentWatermarkPhotoWidgetSaveSettingBinding) {
            binding.toolbar.setNavigationOnClickListener(ViewClickHandler(fragment, 8))
            binding.scrollView.background = ShapeDrawables.createSolidRoundedDrawable(R.color.white, 20f, 0f)
            // An itemId of -1 means no stored widget yet, so the button reads "save"; any other id
            // reads "update".
            binding.tvConfirm.text = fragment.getString(
                if (fragment.itemId != -1) R.string.common_widget_setting_update
                else R.string.common_widget_setting_save
            )
            // A missing item, config or description leaves the introduction empty instead of
            // showing "null".
            binding.tvIntroduction.text = fragment.itemData?.config?.description ?: ""
            AppUtils.setOnSingleClickListener(binding.tvUpload, ImageSelectClick(fragment))
            AppUtils.setOnSingleClickListener(binding.ivTips, OpenArticleClick(fragment))
            binding.layBottom.background = ShapeDrawables.createBorderDrawable(
                R.color.color_FFD66B, 12f
            )
            AppUtils.setOnSingleClickListener(binding.layBottom, SaveClickListener(binding, fragment))
            fragment.observeWidgetData()
        }
    }

    /**
     * Observes the stored row for itemId with this fragment as lifecycle owner, so updates stop
     * when the fragment's lifecycle ends.
     */
    fun observeWidgetData() {
        // creates the view model before the query
        viewModel
        // WidgetDatabase is obtained from the application context, not the fragment's, so the
        // query doesn't hold the fragment context.
        WidgetDatabase.getInstance(AppHolder.context).database.watermarkPhotoDao().observeById(itemId)
            .observe(this, DispatchingObserver(this, 3))
    }

    fun renderPreview(imagePath: String) {
        val context = rootContext
        // Without itemData, the preview falls back to "systemInfo-light" and "medium", so it still
        // renders.
        val widgetType = itemData?.widgetType ?: "systemInfo-light"
        val widgetFamily = itemData?.widgetFamily ?: "medium"
        AppHelper.renderWidgetPreview(
            context,
            widgetType,
            widgetFamily,
            requireBinding().layWidgetPreview4x2,
            WatermarkTheme.DEFAULT,
            fontColor = null,
            data = WatermarkPhotoData().apply {
                // Only imagePath is set, and every other WatermarkPhotoData field keeps its
                // default.
                this.imagePath = imagePath
            }
        )
    }

    /** After a new widget is saved and the controls are restored: leaves the screen, as the audio-photo screen does. */
    fun onContentShown() {
        activity?.onBackPressed()
    }

    /** After an existing widget is updated and the controls are restored: leaves the screen. */
    fun actionText() {
        activity?.onBackPressed()
    }

    companion object {
        const val INITIAL_ID = 0
    }
}
