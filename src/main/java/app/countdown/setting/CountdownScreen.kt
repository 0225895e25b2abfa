package app.countdown.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.data.CountDownEventDbData
import app.ui.theme.ThemeProvider
import app.ui2.TitleBarComposables
import com.box.picai.R

object CountdownScreen {

    /**
     * 倒数日 - 你的倒数日列表
     *
     * @param selectedIds 选中 Item 的 ID
     * @param selectMode 选择模式标志
     * @param data Item结构类数据
     * @param onUpdate Item 更新 Callback
     * @param onDelete Item 删除 Callback
     * @param onAdd Add Button Callback
     * @param onClick Item Click Callback
     * @param onFinish Title Bar Back Button Callback
     * @param onConfirm Confirm Button Callback
     */
    @Composable
    fun CountdownList(
        selectedIds: List<Int>,
        selectMode: Boolean,
        data: List<CountDownEventDbData>,
        onUpdate: (CountDownEventDbData, Int) -> Unit,
        onDelete: (Int) -> Unit,
        onAdd: (CountDownEventDbData) -> Unit,
        onClick: (Int) -> Unit,
        onFinish: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        ThemeProvider.ProvideTheme {
            // The title switches to the select-event string when selectMode is true.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top
            ) {
                //标题栏
                TitleBarComposables.TitleBar(
                    title = stringResource(
                        id = if (selectMode) R.string.select_count_down_event
                        else R.string.my_count_down_event
                    ),
                    onLeadingClick = onFinish
                )
                //各个 items
                EventList(
                    Modifier.height(0.dp).weight(1f),
                    selectedIds.toMutableList(), selectMode, data.toMutableList(), onUpdate, onDelete, onClick
                )
                //添加按钮
                AddEventButton(
                    Modifier.padding(bottom = (if (selectMode) 14 else 45).dp),
                    onAdd
                )
                // The list takes height 0 with weight 1, so it gets only the space left by the
                // title bar and buttons, keeping the buttons at the bottom. In select mode the add
                // button's bottom padding drops from 45 to 14 and the confirm button below it
                // takes the 45, so the bottom gap stays 45.
                if(selectMode) {
                    //确认按钮
                    ConfirmButton(Modifier.padding(bottom = 45.dp), onConfirm)
                }
            }
        }
    }
}

/**
 * The countdown event list as CountDownEventActivity calls it: the same screen as
 * [CountdownScreen.CountdownList], with the activity's action names.
 */
@Composable
fun CountdownList(
    selectedIds: List<Int>,
    selectMode: Boolean,
    data: List<CountDownEventDbData>,
    updateEvent: (CountDownEventDbData, Int) -> Unit,
    deleteConfirm: (Int) -> Unit,
    insertEvent: (CountDownEventDbData) -> Unit,
    handleIndexCheck: (Int) -> Unit,
    handleFinishCheck: () -> Unit,
    handleNextAction: () -> Unit,
) = CountdownScreen.CountdownList(
    selectedIds, selectMode, data,
    onUpdate = updateEvent,
    onDelete = deleteConfirm,
    onAdd = insertEvent,
    onClick = handleIndexCheck,
    onFinish = handleFinishCheck,
    onConfirm = handleNextAction,
)
