/*
 * Drives the screen where a widget's picture set is chosen and saved. Bundle arguments resolve the
 * widget's data, the binding callback wires views and listeners, and loadWidgetConfig pulls any
 * saved row for itemId from Room into viewModel.photos. The photos observer copies each new list
 * into selectedPaths and redraws the flipper. Picking runs through GifPickClickListener and
 * GifPickResultListener into startVideoTrim, which opens the trim screen. PhotoRemoveListener and
 * SaveClickListener edit and read selectedPaths directly, so that list is the one shared selection
 * state.
 */
package app.alvadex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.velroza.PhotoSelectAdapter
import app.base.BaseBindingFragment
import app.core.AppHolder
import app.core.ContextHolder
import app.databinding.FragmentAlvaDexSettingBinding
import app.databinding.IncludeBarBinding
import app.explore.handler.ExploreWidgetManager
import app.glide.GlideApp
import app.room.util.WidgetDatabase
import app.trim.VideoUtils
import app.ui3.dipToPixels
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import com.iwdael.loading.LoadingView
import io.belvinor.android.box.base.FragHubActivity
import videotrim.VideoTrimFragment

class AlvaDexSettingFragment: BaseBindingFragment<FragmentAlvaDexSettingBinding>() {

    /**
     * Filled and emptied by other parts of the screen; PhotoRemoveListener calls remove on it with
     * the path before removing the same index from selectedPaths.
     */
    @JvmField internal val imageAdapter = PhotoSelectAdapter()
    /**
     * Scoped to ContextHolder.context's ViewModelStore rather than to this fragment, so every
     * screen reading the same store shares one photos LiveData.
     */
    val viewModel by lazy { ViewModelProvider(ContextHolder.context).get(WidgetSettingViewModel::class.java) }

    /**
     * Mutated in place and never replaced; SaveClickListener and the view model's update receive
     * this same list instance.
     */
    val selectedPaths = ArrayList<String>()
    /**
     * Read from the arguments only when itemData was not already set; stays "" otherwise.
     */
    var widgetType: String = ""
    var widgetFamily: String = ""

    /**
     * Opens FragHubActivity hosting VideoTrimFragment; the hub key and the trim options are merged
     * into one extras bundle, so the hosted fragment sees both.
     */
    fun startVideoTrim(videoPath: String) {
        val context = rootContext
        val trimArgs = bundleOf(
            "video_file_path" to videoPath,
            "video_trimmer_min_shoot_duration" to 1000L,
            "video_trimmer_max_shoot_time" to 5,
            "video_trimmer_output_type" to VideoUtils.OUTPUT_TYPE,
            "video_trimmer_max_count_range" to 5
        )
        val intent = Intent(context, FragHubActivity::class.java)
        val hubArgs = bundleOf("fragment_hub" to VideoTrimFragment::class.java)
        hubArgs.putAll(trimArgs)
        intent.putExtras(hubArgs)
        context.startActivity(intent)
    }

    /**
     * Runs the base handler first and looks the widget up only if that left itemData null;
     * widget_family defaults to "medium". If findWidgetData finds nothing, itemData stays null,
     * the title and description are empty, and saving a new widget falls straight to
     * ProcessingFailureAction.
     */
    override fun getBundleHandler(): (Bundle) -> Unit = {
        super.getBundleHandler().invoke(it)
        if (itemData == null) {
            widgetType =
                it.getString("widget_type", "")
            widgetFamily =
                it.getString(
                    "widget_family",
                    "medium"
                )
            itemData =
                ExploreWidgetManager.getInstance().findWidgetData(widgetType, widgetFamily)
        }
    }

    /**
     * Keeps the base subscription and also starts observing the saved row for itemId.
     */
    override fun subscribeToData(paramBoolean: Boolean) {
        super.subscribeToData(paramBoolean)
        // load config
        loadWidgetConfig()
    }

    override fun getBindingInflater(): ((layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> FragmentAlvaDexSettingBinding) = AlvaDexSettingBindingInflater

    /**
     * Clearing the shared store discards the view models held there, so a get after this builds a
     * new WidgetSettingViewModel with no photos. The confirm label reads update when itemId is not
     * -1, since that value marks an existing saved row.
     */
    override fun getBindingCallback(): (FragmentAlvaDexSettingBinding) -> Unit =  { binding ->
        ContextHolder.context.viewModelStore.clear()
        viewModel.photos.observe(this) { photos ->
            // frames from the trim screen become the selection that is saved
            if (photos !== selectedPaths) {
                // Skipped when photos is selectedPaths itself, as loadWidgetConfig posts it:
                // clearing first would empty the source and leave nothing to copy.
                selectedPaths.clear()
                selectedPaths += photos
            }
            showPhotos(photos)
        }

        binding.toolbar.setNavigationOnClickListener { finishActivity() }
        binding.scrollView.background =
            ShapeDrawables.createSolidRoundedDrawable(
                R.color.white, 20f, 0f
            )
        binding.tvWidgetTitle.background =
            ShapeDrawables.createBorderDrawable(
                R.color.color_E8E8E8, 12f
            )
        binding.tvConfirm.text = getString(if (itemId != -1) R.string.common_widget_setting_update else R.string.common_widget_setting_save)
        binding.imageSelectRv.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.imageSelectRv.adapter = imageAdapter
        imageAdapter.positionAction = PhotoRemoveListener(this)
        binding.tvWidgetTitle.text = itemData?.name ?: ""
        binding.tvIntroduction.text = itemData?.config?.description ?: ""
        binding.tvUpload.setOnSingleClickListener(GifPickClickListener(this))  // 添加图片点击
        binding.layBottom.background = ShapeDrawables.createBorderDrawable(R.color.color_FFD66B, 12f)  // 保存
        binding.layBottom.setOnSingleClickListener(SaveClickListener(binding, this))
        loadWidgetConfig()
    }

    // load from room db
    fun loadWidgetConfig() {
        // by item_id
        WidgetDatabase.getInstance(AppHolder.context).database.alvaDexDao().observeById(itemId).observe(this) { widget ->
            // if has value, refresh images
            if (widget != null) {
                // A null row, meaning nothing saved for itemId, leaves the current selection and
                // photos untouched.
                selectedPaths.clear()
                selectedPaths += widget.imagePaths
                // Posts selectedPaths itself, so the photos observer takes the identity branch and
                // only redraws.
                viewModel.photos.value = selectedPaths
            }
        }
    }

    /**
     * Rebuilds the flipper from scratch on every call, with one rounded, center-cropped image per
     * path.
     */
    fun showPhotos(photoList: List<String>)
    {
        // Without this, each redraw would stack new images after the old ones.
        requireBinding().layGif.viewFlipper.removeAllViews()
        (photoList.ifEmpty {
            // An empty list shows one preview image instead; with no previewImg, Glide gets "" as
            // its source.
            listOf(itemData?.config?.previewImg ?: "")
        }).forEach {
            // Each path gets its own ImageView, because the flipper pages through its child views.
            var bitmapSource: ImageView = ImageView(rootContext)
            GlideApp.with(rootContext)
                .load(it)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(20.dipToPixels(bitmapSource.context)))
                .into(bitmapSource)
            requireBinding().layGif.viewFlipper.addView(bitmapSource)
        }
    }

    /**
     * Binds the fragment_gif_widget_setting layout by hand, turning every missing view into a
     * NullPointerException that names the resource.
     */
    object AlvaDexSettingBindingInflater:
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlvaDexSettingBinding {

        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAlvaDexSettingBinding
        {
            // Inflated unattached and added only on request; attachToParent with a null parent
            // throws at parent!!.
            val rootView = inflater.inflate(R.layout.fragment_gif_widget_setting, parent, false)
            if(attachToParent)
                parent!!.addView(rootView)

            // Both the root and the layGif include are searched for children.
            val imageSelectRv = requireChild<RecyclerView>(rootView, R.id.imageSelectRv)
            val layBottom = requireChild<FrameLayout>(rootView, R.id.layBottom)
            val layGif = requireChild<View>(rootView, R.id.layGif)
            // layGif must be a FrameLayout for this cast; IncludeBarBinding pairs it with the
            // flipper inside it.
            val layGifBinding = IncludeBarBinding(
                layGif as FrameLayout,
                requireChild<ViewFlipper>(layGif, R.id.viewFlipper)
            )
            val loadingView = requireChild<LoadingView>(rootView, R.id.loadingView)
            val scrollView = requireChild<NestedScrollView>(rootView, R.id.scrollView)
            val toolbar = requireChild<Toolbar>(rootView, R.id.toolbar)
            val tvConfirm = requireChild<TextView>(rootView, R.id.tvConfirm)
            val tvIntroduction = requireChild<TextView>(rootView, R.id.tvIntroduction)
            // Only checked for presence; these two views are not stored in the binding.
            requireChild<TextView>(rootView, R.id.tvPhotoTitle)
            requireChild<TextView>(rootView, R.id.tvToolbarTitle)
            val tvUpload = requireChild<TextView>(rootView, R.id.tvUpload)
            val tvWidgetTitle = requireChild<TextView>(rootView, R.id.tvWidgetTitle)

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return FragmentAlvaDexSettingBinding(
                rootView as ConstraintLayout,
                imageSelectRv,
                layBottom,
                layGifBinding,
                loadingView,
                scrollView,
                toolbar,
                tvConfirm,
                tvIntroduction,
                tvUpload,
                tvWidgetTitle
            )
        }

        // fails with the view's resource name when a required child is missing
        private fun <T : View> requireChild(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }

}
