/*
 * Renders one row of the countdown event list by index, building a CountDownEventItem from
 * data[index] followed by a spacer of 12. An item counts as selected when its event id is in
 * selectedIds, and the select-mode flag is passed as the item's edit mode.
 */
package app.countdown.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.data.CountDownEventDbData
import app.home.spacer

class ListItemsContent(
    private val data: List<CountDownEventDbData>,
    private val selectedIds: List<Int>,
    private val isSelectMode: Boolean,
    private val onDelete: (Int) -> Unit,
    private val onUpdate: (CountDownEventDbData, Int) -> Unit,
    private val onItemClick: (Int) -> Unit
) {

    @Composable//items {} 中每个 Item 的内容
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within data's bounds, or this throws.
        val event = data[index]
        CountDownEventItem(
            countDownEventDbData = event,
            index = index,
            isSelected = event.eventId in selectedIds,
            isEditMode = isSelectMode,
            onClick = onItemClick,
            onUpdate = onUpdate,
            onDelete = onDelete
        )
        spacer(12, Modifier)
    }
}
