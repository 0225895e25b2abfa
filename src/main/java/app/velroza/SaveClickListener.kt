/*
 * Saves a watermark-photo widget set up in PhotoWidgetSettingFragment, where widgetTitle holds the
 * chosen photo path that ends up in imagePath. With no path, a toast asks for a photo; otherwise
 * the bottom bar is disabled and the loader is shown. An itemId of -1 inserts a photo row, then a
 * style row that points back to it, and hands the id to AppHelper.addWidget, whose callbacks
 * restore the buttons. Any other itemId rewrites the existing photo row in place, refreshes the
 * placed widgets and restores the buttons at once.
 */
package app.velroza

import android.view.View
import app.data.WatermarkPhotoData
import app.data.WidgetStyleData
import io.belvinor.android.box.databinding.FragmentWatermarkPhotoWidgetSaveSettingBinding
import app.room.util.WidgetDatabase
import app.core.AppHolder
import app.widget6.BoxWidgetManager
import app.widget10.AppHelper
import com.blankj.utilcode.util.ToastUtils

class SaveClickListener(
    private val binding: FragmentWatermarkPhotoWidgetSaveSettingBinding,
    private val fragment: PhotoWidgetSettingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when {
            fragment.widgetTitle.isEmpty() -> ToastUtils.showShort("请添加照片")
            else -> {
                binding.loadingView.b()
                binding.loadingView.visibility = View.VISIBLE
                binding.layBottom.isEnabled = false
                binding.tvConfirm.visibility = View.INVISIBLE
                when (fragment.itemId) {
                    -1 -> fragment.itemData?.also { item ->
                        val context = fragment.rootContext
                        val photoPath = fragment.widgetTitle
                        val appDb = WidgetDatabase.getInstance(AppHolder.context).database
                        val insertedId = appDb.watermarkPhotoDao().insert(
                            WatermarkPhotoData().apply {
                                name = item.name
                                imagePath = photoPath
                                type = item.widgetType
                                family = item.widgetFamily
                            }
                        )
                        // Both the style row and the widget are keyed by this Int form of the
                        // inserted photo row's id.
                        val styleItemId = insertedId.toInt()
                        appDb.myLocalWidgetDao().insert(
                            WidgetStyleData().apply {
                                // textSize carries the photo row's id, which is how this style row
                                // is tied to the photo just inserted.
                                textSize = styleItemId
                                type = item.widgetType
                                family = item.widgetFamily
                            }
                        )
                        AppHelper.addWidget(
                            context, item, styleItemId, null, false,
                            ShowContentAction(binding, fragment),
                            RestoreButtonsAction(binding)
                        )
                    } ?: RestoreButtonsAction(binding)() // no item data: nothing to add, the buttons come back
                    else -> {
                        val photoPath = fragment.widgetTitle
                        val appDb = WidgetDatabase.getInstance(AppHolder.context).database
                        // Read first so the rewrite can keep the old icon path; a missing row
                        // gives an empty icon path.
                        val oldItem = appDb.watermarkPhotoDao().getById(fragment.itemId)
                        appDb.watermarkPhotoDao().update(
                            WatermarkPhotoData().apply {
                                id = fragment.itemId
                                name = "照片"
                                iconImagePath = oldItem?.iconImagePath.orEmpty()
                                imagePath = photoPath
                                // Type and family are written as fixed values here, not taken from
                                // itemData.
                                type = "watermark-photo"
                                family = "medium"
                            }
                        )
                        BoxWidgetManager.updateWidgetsByType(
                            fragment.itemData?.widgetType.orEmpty(), fragment.widgetId
                        )
                        ToastUtils.showShort("修改成功")
                        // This path has no addWidget callback, so the loading state is undone
                        // inline before actionText runs.
                        binding.loadingView.visibility = View.GONE
                        binding.tvConfirm.visibility = View.VISIBLE
                        binding.layBottom.isEnabled = true
                        fragment.actionText()
                    }
                }
            }
        }
    }
}
