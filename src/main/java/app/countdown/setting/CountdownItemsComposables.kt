/*
 * Builds the Compose parts of the countdown event settings screen: a button that opens an
 * event-creation sheet, a confirm button, and a scrolling list of event rows. AddEventButton
 * builds a SheetDialog on every tap. It wires the sheet view's positive and negative actions,
 * together with that dialog, to the add-event and bluetooth-select dialog objects, and both share
 * one callback that forwards the created event to onAdd. EventList draws one CountDownEventItem
 * per entry of data and marks a row selected when its eventId is in selected. Each row opens an
 * edit dialog when tapped, and only in edit mode shows a tappable selection icon that reports the
 * event's eventId.
 */
package app.countdown.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.box.picai.R
import app.data.CountDownEventDbData
import app.dialog2.ChainedCallbackDismissAction
import app.dialog2.ChainedCallbackDismissAltAction
import app.dialog2.EditEventModeDialogSetup
import app.dialog2.PermissionDialogs
import app.task.SheetDialog
import app.ui.theme.ThemeProvider
import app.util.formatDaysSince
import app.util.isNegativeMode
import io.belvinor.android.box.ui.dialog.EditEventModeDialogView

@Composable
fun AddEventButton(
    modifier: Modifier = Modifier,
    onAdd:(eventDbData: CountDownEventDbData)->Unit,
){
    val context = LocalContext.current
    // Both follow-up dialog objects take a two-argument callback. This adapter drops the Int and
    // passes only the event, so onAdd gets the same result whichever path created the event.
    val onConfirm: (CountDownEventDbData, Int) -> Unit = { eventDbData, _ ->
        onAdd.invoke(eventDbData)
    }
    val primaryColor = ThemeProvider.localColors.current
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(primaryColor.color16)
            .clickable {
                // Every dialog object is built fresh on each tap, so nothing carries over from an
                // earlier sheet. The builder is set up from the view before SheetDialog is built
                // from it. The view's actions are assigned only afterwards, because they need the
                // dialog instance.
                val addEventDialogs = AddEventDialogs(context, onConfirm)
                val bluetoothSelectDialogs = BluetoothSelectDialogs(context, onConfirm)
                val view = EditEventModeDialogView(context)
                val builder = SheetDialog.Builder()
                EditEventModeDialogSetup(view).invoke(builder)
                val dialog = SheetDialog(context, builder)
                view.onPositive = ChainedCallbackDismissAction(dialog, addEventDialogs)
                view.onNegative = ChainedCallbackDismissAltAction(dialog, bluetoothSelectDialogs)
                dialog.show()
            }
    ) {
        // The icon and the fixed label are centred together as one unit inside the 56dp box.
        Row(modifier = Modifier.align(Alignment.Center)) {
            Image(painter = painterResource(id = R.drawable.ic_add_event), contentDescription = null)
            Text(
                text = "添加新的事件",
                modifier = Modifier.padding(start = 14.dp),
                color = primaryColor.color5,
                fontSize = 14.sp
            )
        }
    }
}

@Composable
fun ConfirmButton(
    modifier:Modifier = Modifier,
    onConfirm:()->Unit
) {
    val themeColor = ThemeProvider.localColors.current
    // Modifier order matters here. The horizontal padding comes first, so it acts as a margin
    // outside the rounded clip. The clip comes before clickable and background, so both the ripple
    // and the fill get the 12dp corners. The last vertical padding sits inside the background and
    // centres the 16sp text in the 52dp height.
    Text(
        text = stringResource(R.string.dialog_confirm_text),
        modifier = modifier
            .padding(horizontal = 20.dp)
            .height(52.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                onConfirm.invoke()
            }
            .background(themeColor.color21)
            .padding(vertical = 14.dp),
        color = themeColor.color5,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun EventList(
    modifier: Modifier = Modifier,
    selected: MutableList<Int>,
    isEditMode: Boolean,
    data: MutableList<CountDownEventDbData>,
    onUpdate: (countDownEventDbData:CountDownEventDbData, position: Int) -> Unit,
    onDelete: (position: Int) -> Unit,
    onClick: (eventId: Int) -> Unit,
) {
    Column(modifier = modifier) {
        LazyColumn {
            // The header is always the first lazy item, so an empty data list still shows it.
            item {
                Text(
                    text = "在列表中的事件，桌面挂件都能看到！",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 11.sp
                )
            }
            // Rows are found by position and have no keys. The index given to each row is its
            // position in data, not its eventId, while selection is looked up by eventId.
            items(data.size) { index ->
                val eventDbData = data[index]
                CountDownEventItem(
                    countDownEventDbData = eventDbData,
                    index = index,
                    isSelected = selected.contains(eventDbData.eventId),
                    isEditMode = isEditMode,
                    onClick = onClick,
                    onUpdate = onUpdate,
                    onDelete = onDelete
                )
            }
        }
    }
}

@Composable
fun CountDownEventItem(
    countDownEventDbData: CountDownEventDbData,
    index:Int,
    isSelected:Boolean,
    isEditMode:Boolean,
    onClick:(index:Int)->Unit,
    onUpdate: (countDownEventDbData:CountDownEventDbData, index:Int) -> Unit,
    onDelete: (eventId:Int) -> Unit,
) {
    val context = LocalContext.current
    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // The card's width fills from 23dp after the parent's start up to 26dp before the icon's
        // start. The icon's own size and margin therefore decide how wide the card is.
        val (card,icon) = createRefs()
        //background item
        Row(modifier = Modifier
            .constrainAs(card) {
                width = Dimension.fillToConstraints
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start, 23.dp)
                end.linkTo(icon.start, 26.dp)
            }
            .background(colorResource(id = R.color.color_424242), RoundedCornerShape(15.dp))
            .clickable {
                // Tapping the card opens the edit dialog. It passes the row's index, onUpdate
                // wrapped in ItemCallbackWrapper, onDelete unchanged, and the row's isNegativeMode
                // flag, which also controls the badge below.
                PermissionDialogs.showEditEventDialog(
                    context,
                    countDownEventDbData,
                    index,
                    ItemCallbackWrapper(onUpdate),
                    onDelete,
                    isNegativeMode(countDownEventDbData)
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.drawable.ic_date),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically)
            )
            // weight(1f) gives the name and date column all the width left over after the icon and
            // the count, so the count stays pinned to the row's end.
            Column(
                modifier = Modifier
                    .padding(start = 11.dp)
                    .padding(vertical = 14.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = countDownEventDbData.eventName, color = Color.White, fontSize = 14.sp)
                    // The repeat-mode badge appears only when isNegativeMode holds. The padding
                    // before the border is the gap from the name, and the padding after it is the
                    // space inside the outline.
                    if (isNegativeMode(countDownEventDbData)) {
                        Text(
                            text = countDownEventDbData.repeatMode,
                            modifier = Modifier
                                .padding(start = 9.dp)
                                .border(1.dp, Color.White, RoundedCornerShape(3.dp))
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 10.sp
                        )
                    }
                }
                Text(
                    text = countDownEventDbData.eventDate,
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 11.sp
                )
            }
            // The value from formatDaysSince is drawn at 24sp, followed by a smaller,
            // half-transparent day unit at 11sp. Both are in one annotated string, so they run
            // inline as one text.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(Color.White,24.sp)) {
                        append(formatDaysSince(countDownEventDbData))
                    }
                    withStyle(SpanStyle(Color.White.copy(alpha = 0.5f),11.sp)) {
                        append("天")
                    }
                },
                modifier = Modifier.padding(end = 22.dp)
            )
        }

        //select item
        Image(painter = painterResource(id =
        if (isSelected) R.drawable.ic_event_selected else R.drawable.ic_event_unselected
        ),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(card.end)
                    // In edit mode the icon is 21dp wide with a 34dp end margin, so with the
                    // card's 26dp gap, 81dp on the right is reserved. Outside edit mode the icon
                    // is 0dp with no margin, so the card ends 26dp before the parent's end.
                    end.linkTo(parent.end, if (isEditMode) 34.dp else 0.dp)
                }
                .size(if (isEditMode) 21.dp else 0.dp)
                .clickable {
                    // Outside edit mode the clickable is still attached, but the 0dp size leaves
                    // nothing to tap, and this check blocks the callback as well. It reports the
                    // eventId, which matches the ids kept in selected.
                    if (isEditMode) onClick.invoke(countDownEventDbData.eventId)
                },
            contentScale = ContentScale.FillBounds
        )
    }
}
