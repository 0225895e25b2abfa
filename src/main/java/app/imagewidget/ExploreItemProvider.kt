/*
 * Binds stored WidgetStyleData entries into a selectable list where each row looks up its widget
 * definition through ExploreWidgetManager by type and family, then shows a title, a preview and
 * either a checkbox or install and delete controls depending on `type`. Selection is single: a
 * checkbox tap marks only that row selected, reports the entry through onItemChecked and refreshes
 * the list. For "audio-photo" and "photo" entries the row observes a photo record from
 * WidgetDatabase, using the hosting FragHubActivity's fragment as lifecycle owner. The unsubscribe
 * action is kept in the root view's tag so the next bind of the same view removes it first.
 */
package app.imagewidget

import com.chad.library.adapter.base.module.LoadMoreModule
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.data.WatermarkTheme
import app.data.WidgetStyleData
import app.explore.handler.ExploreWidgetManager
import app.room.util.WidgetDatabase
import app.transform.RoundedCorners
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.util.BundleUtils
import app.util.DialogUtils
import app.widget10.AppHelper
import app.widget10.WidgetStyles
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import io.belvinor.android.box.databinding.ListItemMyWidgetBinding
import kotlin.jvm.internal.Ref
import ui.selector.SelectableBindingAdapter
import ui.selector.SelectorInfo

class ExploreItemProvider(
    val onItemChecked: (WidgetStyleData) -> Unit
) :
    SelectableBindingAdapter<WidgetStyleData, ListItemMyWidgetBinding>(), LoadMoreModule {

    /**
     * With this value the checkbox is shown, the install and delete controls are hidden and no
     * root click listener is attached.
     */
    val type = "type_add"

    override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemMyWidgetBinding {
        return ListItemMyWidgetBinding::inflate
    }

    @SuppressLint("CheckResult")
    override fun update(
        item: SelectorInfo<WidgetStyleData>,
        helper: SimpleBindingViewHolder<ListItemMyWidgetBinding>
    ): (ListItemMyWidgetBinding) -> Unit {
        return { binding ->
            val entry = item.info

            val db = WidgetDatabase.getInstance(context).database
            val widgetData =
                ExploreWidgetManager.getInstance().findWidgetData(entry.type, entry.family)
            // The title is the definition's name, or empty when none matches, then a space and
            // entry.textSize.
            binding.tvTitle.text = "${widgetData?.name ?: ""} ${entry.textSize}"
            binding.checkbox.visibility = if (type != "type_query") View.VISIBLE else View.GONE
            binding.checkbox.setOnSingleClickListener {
                // Clears every other row's flag so at most one entry is selected; the full refresh
                // lets convertSelected and convertUnselected redraw all checkboxes.
                data.forEachIndexed { index, selectorInfo ->
                    selectorInfo.selected = index == helper.layoutPosition
                }
                onItemChecked.invoke(entry)
                notifyDataSetChanged()
            }
            binding.layInstall.visibility = if (type == "type_query") View.VISIBLE else View.GONE
            binding.ivDelete.visibility = if (type == "type_query") View.VISIBLE else View.GONE
            binding.tvInstall.setOnSingleClickListener {
                // Taps do nothing when no definition matched. Otherwise the control is disabled
                // and its label hidden while the widget is being added.
                widgetData ?: return@setOnSingleClickListener
                binding.loadingView.b()
                binding.loadingView.visibility = View.VISIBLE
                binding.layInstall.isEnabled = false
                binding.tvInstall.visibility = View.INVISIBLE
                // Both the normal and the VIP completion paths restore the install control, so
                // either outcome re-enables it.
                AppHelper.addWidget(
                    context = context,
                    itemData = widgetData,
                    widgetDataId = entry.textSize,
                    background = null,
                    onDone = {
                        binding.layInstall.isEnabled = true
                        binding.loadingView.visibility = View.GONE
                        binding.tvInstall.visibility = View.VISIBLE
                    },
                    onVipDone = {
                        binding.layInstall.isEnabled = true
                        binding.loadingView.visibility = View.GONE
                        binding.tvInstall.visibility = View.VISIBLE
                    }
                )
            }
            // Shared-album widgets use a bundled drawable; others use the definition's configured
            // preview, which is null when no definition matched.
            var previewImg: Any? =
                if (widgetData?.widgetType == "sharedAlbumEntry") R.drawable.ill_widget_shared_album_preview else widgetData?.config?.previewImg

            val rowContext = binding.root.context
            // These options match ItemImageLoader: 18dp corners with a 1dp border, measured
            // against the row's own context.
            BundleUtils.loadImage(binding.ivSmallImage, previewImg) {
                dontAnimate()
                placeholder(R.drawable.shape_rounded_10_image_placehold)
                transform(
                    RoundedCorners(
                        dipToFloat(18, rowContext),
                        borderWidth = dipToPixels(1, rowContext),
                        borderColor = rowContext.getColor(R.color.black_ar10)
                    )
                )
            }
            if (type != "type_add") {
                binding.root.setOnSingleClickListener {
                    widgetData ?: return@setOnSingleClickListener
                    AppHelper.openWidgetPage(context, widgetData, entry.textSize)
                }
            }
            // Confirming removes the entry and also the backing record keyed by entry.textSize,
            // taken from the photo table for "photo" entries and from the normal widget table
            // otherwise.
            binding.ivDelete.setOnSingleClickListener {
                DialogUtils.showDialog(
                    context,
                    "确定删除吗？",
                    "删除后，将有可能影响到桌面组件的显示。",
                    onRightClick = {
                        db.myLocalWidgetDao().delete(entry)
                        if (entry.type == "photo") {
                            db.photoDao().deleteById(entry.textSize)
                        } else {
                            db.normalWidgetDao().deleteById(entry.textSize)
                        }
                    })
            }
            (binding.root.getTag(R.id.layWidget) as? Runnable)?.run()
            binding.root.setTag(R.id.layWidget, null)
            when (entry.type) {
                "audio-photo" -> {
                    binding.layWidget.visibility = View.VISIBLE
                    binding.ivSmallImage.visibility = View.INVISIBLE
                    // The watermark setting is looked up by entry.textColor and may be null.
                    val setting = db.watermarkSettingDao().findById(entry.textColor)
                    (context as? FragHubActivity)?.fragment?.let { owner ->
                        val source = db.photoDao().observeById(entry.textSize)
                        val observer = ItemChangeObserver(this, entry, binding, setting)
                        source.observe(owner, observer)
                        binding.root.setTag(R.id.layWidget, Runnable { source.removeObserver(observer) })
                    }
                }

                in WidgetStyles.extendedWidgetStyles -> {
                    binding.layWidget.visibility = View.VISIBLE
                    binding.ivSmallImage.visibility = View.INVISIBLE
                    val setting = db.watermarkSettingDao().findById(entry.textColor)
                    // A missing setting falls back to the default theme and a null size level.
                    val theme = setting?.theme ?: WatermarkTheme.DEFAULT
                    AppHelper.renderWidgetPreview(
                        context,
                        entry.type,
                        entry.family,
                        binding.layWidget,
                        theme,
                        setting?.sizeLevel,
                    )
                }

                "photo" -> {
                    binding.layWidget.visibility = View.GONE
                    // This holder is shared across all emissions of this observer, so each update
                    // can see what the previous one stored.
                    val previous = Ref.ObjectRef<Any?>()
                    (context as? FragHubActivity)?.fragment?.let { owner ->
                        val source = db.photoDao().observeById(entry.textSize)
                        val observer = ImageBindObserver(previous, binding, this)
                        source.observe(owner, observer)
                        binding.root.setTag(R.id.layWidget, Runnable { source.removeObserver(observer) })
                    }
                }

                else -> {
                    binding.layWidget.visibility = View.GONE
                    binding.ivSmallImage.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only the checkbox reflects selection state; other row views are left as update bound them.
     */
    override fun convertUnselected(holder: BaseViewHolder, item: SelectorInfo<WidgetStyleData>) {
        holder.getView<CheckBox>(R.id.checkbox).isChecked = false
    }

    override fun convertSelected(holder: BaseViewHolder, item: SelectorInfo<WidgetStyleData>) {
        holder.getView<CheckBox>(R.id.checkbox).isChecked = true
    }

    /**
     * Each bound item is passed to the same callback the checkbox uses.
     */
    override fun bindItem(item: SelectorInfo<WidgetStyleData>, position: Int) {
        onItemChecked.invoke(item.info)
    }
}
