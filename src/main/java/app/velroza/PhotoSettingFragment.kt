/*
 * Configures a photo widget, or an audio-photo widget when the resolved itemData has widget type
 * "audio-photo". The bundle handler runs first and resolves itemData. The binding callback then
 * sets up the views and listeners and observes the stored widget row for itemId. Photos picked
 * through onActivityResult are appended to both the adapter and selectedPaths. Each pick then
 * refreshes the preview and the counter title. onResume keeps the accessibility switch in step
 * with the service state.
 */
package app.velroza

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.box.picai.R
import app.base.BaseBindingFragment
import app.base.BaseBindingFragment.ArgsInitializer
import app.databinding.FragmentPhotoSettingBinding
import app.core.AppHolder
import app.alvadex.DispatchingObserver
import app.room.util.WidgetDatabase
import app.explore.handler.ExploreWidgetManager
import app.data.PhotoWidgetData
import app.data.WatermarkTheme
import app.util.BundleUtils
import app.util.setSpanText
import app.widget10.AppHelper
import app.widget10.ImagePickerResultHandler
import app.widget10.createBorderDrawable
import app.widget10.createSolidRoundedDrawable
import app.widget10.setOnSingleClickListener
import app.transform.RoundedCorners

class PhotoSettingFragment :BaseBindingFragment<FragmentPhotoSettingBinding>() {

    var widgetType :String = ""
    var widgetFamily :String = ""
    internal val viewModel :PhotoWidgetViewModel by viewModels()
    internal val imageAdapter  = PhotoSelectAdapter()
    var selectedPaths = mutableListOf<String>()
    /**
     * Evaluated once, on first use, so a later change to itemData does not switch modes; it is
     * false while itemData is null.
     */
    private val isAudioWidget by lazy { itemData?.widgetType == "audio-photo" }
    /**
     * Passed as audioPath to the audio preview; while it is empty, markImageSelected leaves the
     * upload button unchanged.
     */
    var selectedImagePath = ""

    /**
     * ArgsInitializer fills the fields first. Only if that leaves itemData null is the widget
     * looked up by "widget_type" and "widget_family", which default to empty and "medium".
     */
    override fun getBundleHandler(): (Bundle) -> Unit {
        return {
            ArgsInitializer(this).invoke(it)
            if(itemData==null){
                widgetType = it.getString("widget_type","")
                widgetFamily = it.getString("widget_family","medium")
                itemData = ExploreWidgetManager.getInstance().findWidgetData(widgetType,widgetFamily)
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPhotoSettingBinding {
        return {inflater, parent, attach->
            FragmentPhotoSettingBinding.inflate(inflater,parent,attach)
        }
    }

    override fun getBindingCallback(): (FragmentPhotoSettingBinding) -> Unit {
        return {
            it.toolbar.setNavigationOnClickListener { requireActivity().finish() }
            val bg = createSolidRoundedDrawable(R.color.white,20f,0f)
            it.scrollView.background = bg
            // An itemId other than -1 means an existing widget, so the button reads "update"
            // instead of "save".
            it.tvConfirm.text = getString(if(itemId!=-1) R.string.common_widget_setting_update else R.string.common_widget_setting_save)
            it.imageSelectRv.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            it.imageSelectRv.adapter = imageAdapter
            imageAdapter.positionAction = RemoveItemAction(this)
            it.tvWidgetTitle.text = itemData?.name ?: ""
            it.tvIntroduction.text = itemData?.config?.description ?: ""

            it.tvUploadAudio.isVisible = isAudioMode()
            // Audio mode hides the photo list and shows the title and subtitle editors and the
            // accessibility row. Photo mode keeps the layout's own visibility for these views.
            if(isAudioMode()){
                it.tvSetSubtitleTitle.isVisible = true
                it.tvSubtitle.isVisible = true
                it.tvAudioWidgetTitle.isVisible = true
                it.tvSetTitleTitle.isVisible = true
                it.imageSelectRv.isVisible = false
                it.ivMore.isVisible = true
                it.layAccessibilityPermission.isVisible = true
                it.tvAudioWidgetTitle.background = createBorderDrawable(R.color.color_F8F8F8,12f)
                it.tvAudioWidgetTitle.setOnSingleClickListener(TitleEditClickListener(it,this))
                it.tvSubtitle.background = createBorderDrawable(R.color.color_F8F8F8,12f)
                it.tvSubtitle.setOnSingleClickListener(SubtitleEditClickListener(it,this))
            }

            it.tvUpload.setOnSingleClickListener(PickPhotosClickListener(this))
            it.tvUploadAudio.setOnSingleClickListener(OptionDialogClickListener(this))

            val confirmBg = createBorderDrawable(R.color.color_FFD66B,12f)
            it.layBottom.background = confirmBg
            it.layBottom.setOnSingleClickListener(SaveClickListener2(this,it))
            it.ivMore.setOnSingleClickListener(OpenPhotoPageClickListener(this))

            it.accessibilitySwitch.setOnStateChangedListener(EmptySwitchListener2())
            it.accessibilitySwitch.setOnSingleClickListener(RequireActivityClickListener(this))
            it.layAccessibilityPermission.setOnSingleClickListener(RequireActivityClickListener3(this))
            it.layAccessibilityHelper.setOnSingleClickListener(OpenTutorialClickListener(this))

            // make sure the view model exists before observing the widget
            viewModel.let { _ ->
                WidgetDatabase.getInstance(AppHolder.context).database.photoWidgetDao().observeById(itemId).observe(
                        this, DispatchingObserver(this,2))
            }
        }
    }

    /**
     * Repeats the observation made in the binding callback. Until the binding exists it returns
     * right after super, leaving the subscription to that callback.
     */
    override fun subscribeToData(firstTime: Boolean) {
        super.subscribeToData(firstTime)
        if(!isBindingInitialized){
            return
        }
        // make sure the view model exists before observing the widget
        viewModel.let { _ ->
            WidgetDatabase.getInstance(AppHolder.context).database.photoWidgetDao().observeById(itemId).observe(
                    this, DispatchingObserver(this,2))
        }
    }

    fun isAudioMode() : Boolean{
        return isAudioWidget
    }

    /**
     * In audio mode the 2x2 preview is rendered from target's string form, the current audio path
     * and the title and subtitle texts. ivImage is set INVISIBLE rather than GONE, so it keeps its
     * space.
     */
    fun refreshPreview(target : Any?){
        if(isAudioMode()){
            requireBinding().layWidgetPreview2x2.isVisible = true
            requireBinding().ivImage.visibility = View.INVISIBLE
            AppHelper.renderWidgetPreview(rootContext,
                itemData?.widgetType ?: "audio-photo",
                itemData?.widgetFamily ?: "small",
                requireBinding().layWidgetPreview2x2, WatermarkTheme.DEFAULT, null,
                PhotoWidgetData(
                    imagePaths = BundleUtils.toPathList("$target"),
                    audioPath = selectedImagePath,
                    velroZaSubtitle = requireBinding().tvSubtitle.text.toString(),
                    velroZaTitle = requireBinding().tvAudioWidgetTitle.text.toString()
                ))
        }else{
            // In photo mode a null target falls back to the config preview image, drawn with 20f
            // rounded corners.
            requireBinding().layWidgetPreview2x2.isVisible = false
            BundleUtils.loadImage(requireBinding().ivImage,target?:itemData?.config?.previewImg,RoundedCorners(20f))
        }
    }
    /**
     * Shows the count out of a fixed 20; for example, 3 gives " 3/20" after the label, coloured
     * through ColorSpanAppender. Audio mode has no photo counter.
     */
    fun refreshPhotoTitle(select : Int) {
        if(isAudioMode()){
            return
        }
        requireBinding().tvPhotoTitle.setSpanText {
            appendText(getString(R.string.photo_widget_setting_image_select), null)
            appendText(" $select/20",ColorSpanAppender(this@PhotoSettingFragment))
        }
    }
    /**
     * Restyles the upload button with an orange border once an audio path is set.
     */
    fun markImageSelected(){
        if(selectedImagePath.isNotEmpty()){
            requireBinding().tvUploadAudio.text = "选择成功（点击更换）"
            val drawable = createBorderDrawable(R.color.color_FFF2E3,12f,1f,R.color.color_FFB546)
            requireBinding().tvUploadAudio.background = drawable
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Appends the picked paths, then notifies only the new range. For example, 3 existing and
        // 2 picked gives size 5 and a start index of 3, shifted by one more when imageAdapter.hasHeaderLayout()
        // is true.
        val onPhotosPicked: (List<String>) -> Unit = { paths ->
            imageAdapter.data.addAll(paths)
            val index = imageAdapter.data.size - paths.size
            imageAdapter.notifyItemRangeInserted((if(imageAdapter.hasHeaderLayout()) 1 else 0) + index,paths.size)
            val size = paths.size
            if(imageAdapter.data.size == size){
                // Runs only when the list held nothing before this pick. For example, 0 existing
                // and 2 picked gives size 2, which equals paths.size, so the whole list is redrawn
                // as well as the range insert.
                imageAdapter.notifyDataSetChanged()
            }
            selectedPaths.addAll(paths)
            refreshPreview(paths.firstOrNull())
            refreshPhotoTitle(selectedPaths.size)
        }
        // Only request code 110 with RESULT_OK and non-null data reaches the handler; any other
        // result is ignored.
        if(requestCode == 110){
            val handler = ImagePickerResultHandler(onPhotosPicked)
            if(resultCode == Activity.RESULT_OK && data != null){
                handler.invoke(data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a change to the service made while away from the screen
        // shows on the switch.
        requireBinding().accessibilitySwitch.setOpened(AppHelper.isAccessibilityServiceEnabled(rootContext))
    }

}
