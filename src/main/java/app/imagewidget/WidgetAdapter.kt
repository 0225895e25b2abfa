/*
 * Binds stored widget style records into a selectable list whose rows show a preview, a name and a
 * checkbox, plus install, delete and open actions. Each row is inflated through
 * ListItemMyWidgetMediumBinding. In update, extended styles get a live rendered preview and other
 * styles get a loaded preview image. Ticking a row's checkbox selects only that row, passes its
 * record to onItemSelected and redraws the list. The type field decides which controls appear and
 * whether tapping a row opens its widget page.
 */
package app.imagewidget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.data.WatermarkTheme
import app.data.WidgetStyleData
import app.explore.handler.ExploreWidgetManager
import com.chad.library.adapter.base.module.LoadMoreModule
import app.room.util.WidgetDatabase
import app.transform.RoundedCorners
import app.ui.setSize
import app.ui3.dipToPixels
import app.ui3.dipToPx
import app.util.BundleUtils
import app.util.DialogUtils
import app.widget10.AppHelper
import app.widget10.AppUtils
import app.widget10.WidgetStyles
import com.box.picai.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import io.belvinor.android.box.databinding.ListItemMyWidgetMediumBinding
import ui.selector.SelectableBindingAdapter
import ui.selector.SelectorInfo

/**
 * onItemSelected receives the record of a row when bindItem runs for it and when its checkbox is
 * tapped.
 */
class WidgetAdapter(
    val onItemSelected: ((WidgetStyleData) -> Unit)
): SelectableBindingAdapter<WidgetStyleData, ListItemMyWidgetMediumBinding>(), LoadMoreModule {

    /**
     * A value of TYPE_QUERY shows the install and delete controls and hides the checkbox. Any
     * other value shows the checkbox, and only a value other than TYPE_ADD makes the whole row
     * open the widget page.
     */
    val type: String = TYPE_ADD

    override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemMyWidgetMediumBinding = ListItemMyWidgetMediumBinding::inflate

    override fun bindItem(item: SelectorInfo<WidgetStyleData>, position: Int) {
        // This only reports the bound record and changes no selection flags.
        onItemSelected.invoke(item.info)
    }

    override fun convertUnselected(holder: BaseViewHolder, item: SelectorInfo<WidgetStyleData>) {
        (holder.getView<CheckBox>(R.id.checkbox)).isChecked = false
    }

    override fun convertSelected(holder: BaseViewHolder, item: SelectorInfo<WidgetStyleData>) {
        (holder.getView<CheckBox>(R.id.checkbox)).isChecked = true
    }

    override fun update(
        item: SelectorInfo<WidgetStyleData>,
        helper: SimpleBindingViewHolder<ListItemMyWidgetMediumBinding>
    ): (ListItemMyWidgetMediumBinding.() -> Unit) = {
        val info = item.info

        val db = WidgetDatabase.getInstance(context).database
        layInstall.visibility =
            if (type == TYPE_QUERY) View.VISIBLE else View.INVISIBLE
        ivDelete.visibility =
            if (type == TYPE_QUERY) View.VISIBLE else View.INVISIBLE
        checkbox.visibility =
            if (type != TYPE_QUERY) View.VISIBLE else View.GONE

        AppUtils.setOnSingleClickListener(checkbox) {
            // This keeps a single selection: with three items and a tap at position 1, the flags
            // become false, true, false.
            data.forEachIndexed { index, it ->
                val selected = (index == helper.layoutPosition)
                it.selected = selected
            }
            onItemSelected.invoke(info)
            // Every row is rebound so each checkbox reflects its new flag, not only the tapped
            // row.
            notifyDataSetChanged()
        }

        val widgetData = ExploreWidgetManager.getInstance()
            .findWidgetData(info.type, info.family)
        val isLive = WidgetStyles.extendedWidgetStyles.contains(info.type)
        if (isLive) {
            // The image view stays invisible but is sized to 170dp, so it still takes up layout
            // space beside the live preview.
            layWidget.visibility = View.VISIBLE
            ivImage.setSize(null, dipToPixels(170, context))
            ivImage.visibility = View.INVISIBLE
            // The watermark setting is looked up with info.textColor as its id. When no setting is
            // found, the preview uses the default theme and a null size level.
            val setting = db.watermarkSettingDao().findById(info.textColor)
            AppHelper.renderWidgetPreview(
                context,
                info.type, info.family,
                layWidget, setting?.theme ?: WatermarkTheme.DEFAULT, setting?.sizeLevel
            )
        } else {
            layWidget.visibility = View.GONE
            ivImage.visibility = View.VISIBLE
            // This is null when findWidgetData finds no entry or the entry has no config.
            val widgetImg = widgetData?.config?.previewImg
            BundleUtils.loadImage(
                imageView = ivImage,
                url = widgetImg,
            ){
                dontAnimate()
                placeholder(R.drawable.shape_rounded_10_image_placehold)
                transform(RoundedCorners(
                    10.dipToPx(ivImage.context)))
            }
        }
        tvWidgetName.text = "${widgetData?.name?: ""} ${info.textSize}"

        AppUtils.setOnSingleClickListener(layInstall) {
            if (widgetData != null) {
                loadingView.b()
                // The control is disabled so repeated taps cannot start a second add. Both
                // callbacks below restore it along with the loading and label visibility.
                layInstall.isEnabled = false
                loadingView.visibility = View.VISIBLE
                tvInstall.visibility = View.INVISIBLE
                AppHelper.addWidget(context, widgetData, info.textSize,null,false,{
                    layInstall.isEnabled = true
                    loadingView.visibility = View.GONE
                    tvInstall.visibility = View.VISIBLE
                },{
                    layInstall.isEnabled = true
                    loadingView.visibility = View.GONE
                    tvInstall.visibility = View.VISIBLE
                })
            }
        }
        AppUtils.setOnSingleClickListener(ivDelete) {
            DialogUtils.showConfirmDialog(
                context,
                "确定删除吗？",
                "删除后，将有可能影响到桌面组件的显示。"
            ) {
                // The record is removed first, then the row it links to by info.textSize: a photo
                // row for type "photo" and a normal widget row otherwise.
                db.myLocalWidgetDao().delete(info)
                if (info.type == "photo") {
                    db.photoDao().deleteById(info.textSize)
                } else {
                    db.normalWidgetDao().deleteById(info.textSize)
                }
            }
        }
        if (type != TYPE_ADD) {
            AppUtils.setOnSingleClickListener(root) {
                // Tapping does nothing when no widget data matched the record's type and family.
                if (widgetData != null) {
                    AppHelper.openWidgetPage(context, widgetData, info.textSize)
                }
            }
        }
    }


}

/**
 * These are the two values that type is compared against in update.
 */
const val TYPE_QUERY = "type_query"
const val TYPE_ADD = "type_add"
