/*
 * Saves the selection, with a toast if it is empty. Otherwise it shows a busy state and, for an
 * existing row, updates it, refreshes widgets of that type and closes at once. For a new widget it
 * inserts an AlvaDexData row and a WidgetStyleData row, then hands off to AppHelper.addWidget,
 * whose success or failure action clears the busy state.
 */
package app.alvadex

import android.view.View
import app.core.AppHolder
import app.data.AlvaDexData
import app.data.WidgetStyleData
import app.databinding.FragmentAlvaDexSettingBinding
import app.room.util.WidgetDatabase
import app.widget10.AppHelper
import app.widget6.BoxWidgetManager
import com.blankj.utilcode.util.ToastUtils

internal class SaveClickListener(
    private val binding: FragmentAlvaDexSettingBinding,
    private val  fragment: AlvaDexSettingFragment
): (View) -> Unit {
    override operator fun invoke(v: View) {
        if (fragment.selectedPaths.isEmpty()) {
            ToastUtils.showShort("请添加照片")
        } else {
            binding.loadingView.b()
            binding.loadingView.visibility = View.VISIBLE
            // Disabled while busy, so repeated taps cannot start a second save.
            binding.layBottom.isEnabled = false
            binding.tvConfirm.visibility = View.INVISIBLE

            // itemId -1 means no saved row yet; any other value is edited in place.
            if (fragment.itemId != -1) {
                fragment.viewModel.update(
                    fragment.itemId,
                    fragment.selectedPaths
                )
                // A null itemData passes "" as the widget type.
                BoxWidgetManager.updateWidgetsByType(
                    fragment.itemData?.widgetType ?: "",
                    fragment.widgetId
                )

                // The update path clears its busy state right away, before finishing.
                ToastUtils.showShort("修改成功")
                binding.loadingView.visibility = View.GONE
                binding.tvConfirm.visibility = View.VISIBLE
                binding.layBottom.isEnabled = true
                fragment.activity?.finish()
            } else {
                val widgetData = fragment.itemData
                if(widgetData != null)
                {
                    val database = WidgetDatabase.getInstance(AppHolder.context).database
                    val alvaDex = AlvaDexData(0)
                    alvaDex.name = widgetData.name
                    // Stores the same list instance the fragment keeps editing, not a copy.
                    alvaDex.imagePaths = fragment.selectedPaths
                    alvaDex.type = widgetData.widgetType
                    alvaDex.family = widgetData.widgetFamily
                    val insertedId = database.alvaDexDao().insert(alvaDex)
                    val style = WidgetStyleData()
                    // The insert's Long id is narrowed to Int; it becomes the itemId given to
                    // addWidget and is also written into style.textSize, which ties the style row
                    // to the new AlvaDexData row.
                    val itemId = insertedId.toInt()
                    style.textSize = itemId
                    style.type = widgetData.widgetType
                    style.family = widgetData.widgetFamily
                    database.myLocalWidgetDao().insert(style)

                    // No database rows are removed here if addWidget reports failure.
                    AppHelper.addWidget(
                        fragment.rootContext,
                        widgetData,
                        itemId, null, false, ProcessingSuccessAction(binding, fragment), ProcessingFailureAction(binding))
                }
                // With no item data there is nothing to add, so the busy state is undone at once.
                else ProcessingFailureAction(binding)()

            }
        }
    }
}
