/*
 * Builds a Compose settings screen that places and sizes a floating dot, with four slider rows for
 * X, Y, height and width, a button that resets the position, and a link to another screen. Each
 * row's state starts from SettingsStore. Dragging a slider updates the state and sends a
 * broadcast, and releasing the slider stores the value through a saver lambda. Tapping an arrow
 * steps the value, clamps it to the row's range, broadcasts it and stores it at once. A long-press
 * drag on an arrow hands the stepping to a coroutine that the drag-start callback classes launch.
 */
package app.bluetooth.ui

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.screen.ScreenMetrics
import app.modifiers.border
import app.system.ScreenSizes
import app.ui2.TitleBar
import app.ui3.dipToFloat
import app.ui3.dipToPixels
import app.widget10.AppHelper
import app.widget10.DecimalFormatKeepOne
import app.widget10.SettingsStore
import app.widget10.format100
import com.box.picai.R
import io.belvinor.android.box.ui.bluetooth.DynamicIslandTypeSwitchSettingActivity
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * This is the screen body. The title bar's trailing lambda calls onFinish, and LocalContext
 * supplies the context for every broadcast and activity launch below.
 */
@Composable
fun SettingPage(onFinish: () -> Unit) {
    val context = LocalContext.current
    Column {
        TitleBar(title = stringResource(id = R.string.dynamic_island_location_setting_toolbar_title)) {
            onFinish()
        }
        Spacer(modifier = Modifier.height(15.dp))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Position state is seeded once by remember from the stored y value, with 0 passed
            // alongside the key. Later changes come only from the row callbacks and the reset
            // button, not from re-reading the store.
            val YValue = remember {
                mutableStateOf(
                    SettingsStore.getStoredValue(
                        0,
                        "key_bluetooth_headset_dynamic_island_y_value"
                    )
                )
            }
            val XValue = remember {
                mutableStateOf(
                    SettingsStore.getStoredValue(0, "key_bluetooth_headset_dynamic_island_x_value")

                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The X range is centred on zero. With a 1080 px screen and a half width of 540, it
            // runs from -540 to 540, so a value of 0 shows as 50%. Slider drags only set state and
            // broadcast, XValueSaver stores the value on release, and arrow taps store on every
            // step.
            dotSettingItem(
                label = stringResource(id = R.string.dynamic_island_setting_x_move_title),
                iconRes = R.drawable.ic_di_location_x,
                valueState = XValue,
                range = (0f - ScreenSizes.halfScreenWidth)..(ScreenMetrics.width() - ScreenSizes.halfScreenWidth).toFloat(),
                onFloatChange = { value ->
                    XValue.value = value.toInt()
                    AppHelper.sendDotXBroadcast(value.toInt(), context)
                },
                onIntFinished = XValueSaver,
                leftIconRes = R.drawable.ic_dynamic_island_x_left_move,
                rightIconRes = R.drawable.ic_dynamic_island_x_right_move,
                onIntChange = { value ->
                    XValue.value = value
                    AppHelper.sendDotXBroadcast(value, context)
                    SettingsStore.putStoredValue(
                        "key_bluetooth_headset_dynamic_island_x_value",
                        value
                    )
                }
            )
            Spacer(modifier = Modifier.height(15.dp))
            // The Y range runs from 0 to the full screen height, so unlike X it never goes
            // negative.
            dotSettingItem(
                label = stringResource(id = R.string.dynamic_island_setting_y_move_title),
                iconRes = R.drawable.ic_di_location_y,
                valueState = YValue,
                range = 0f..ScreenMetrics.screenHeight().toFloat(),
                onFloatChange = { value ->
                    YValue.value = value.toInt()
                    AppHelper.sendDotYBroadcast(value.toInt(), context)
                },
                onIntFinished = YValueSaver,
                leftIconRes = R.drawable.ic_dynamic_island_y_left_move,
                rightIconRes = R.drawable.ic_dynamic_island_y_right_move,
                onIntChange = { value ->
                    YValue.value = value
                    AppHelper.sendDotYBroadcast(value, context)
                    SettingsStore.putStoredValue(
                        "key_bluetooth_headset_dynamic_island_y_value",
                        value
                    )
                }
            )

            // Dot height falls back to 20 dp converted to pixels. Its slider spans 10 to 40 dp in
            // pixels, so the stored value is a pixel count and not dp.
            val DotHeight = remember {
                mutableStateOf(
                    SettingsStore.getStoredValue(
                        dipToPixels(
                            20,
                            context
                        ), "key_bluetooth_headset_dynamic_island_dot_height"
                    )
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            dotSettingItem(
                label = stringResource(id = R.string.dynamic_island_setting_dot_height),
                iconRes = R.drawable.ic_di_location_y,
                valueState = DotHeight,
                range = dipToFloat(10, context)..dipToFloat(40, context),
                onFloatChange = { value ->
                    DotHeight.value = value.toInt()
                    AppHelper.sendDotHeightBroadcast(value.toInt(), context)
                },
                onIntFinished = DotHeightSaver,
                leftIconRes = R.drawable.ic_dynamic_island_height_left_move,
                rightIconRes = R.drawable.ic_dynamic_island_height_right_move,
                onIntChange = {
                    DotHeight.value = it
                    AppHelper.sendDotHeightBroadcast(it, context)
                    SettingsStore.putStoredValue(
                        "key_bluetooth_headset_dynamic_island_dot_height",
                        it
                    )
                }
            )
            // Dot width uses the same 20 dp default as height but a wider range, 10 to 100 dp in
            // pixels.
            val DotWidth = remember {
                mutableStateOf(
                    SettingsStore.getStoredValue(
                        dipToPixels(
                            20,
                            context
                        ), "key_bluetooth_headset_dynamic_island_dot_width"
                    )
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            dotSettingItem(
                label = stringResource(id = R.string.dynamic_island_setting_dot_width),
                iconRes = R.drawable.ic_di_location_x,
                valueState = DotWidth,
                range = dipToFloat(10, context)..dipToFloat(100, context),
                onFloatChange = { value ->
                    DotWidth.value = value.toInt()
                    AppHelper.sendDotWidthBroadcast(value.toInt(), context)
                },
                onIntFinished = DotWidthSaver,
                leftIconRes = R.drawable.ic_dynamic_island_width_left_move,
                rightIconRes = R.drawable.ic_dynamic_island_width_right_move,
                onIntChange = {
                    DotWidth.value = it
                    AppHelper.sendDotWidthBroadcast(it, context)
                    SettingsStore.putStoredValue(
                        "key_bluetooth_headset_dynamic_island_dot_width",
                        it
                    )
                }
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Resets only the position and asks the dot to redraw
            val restart: () -> Unit = {
                YValue.value = 0
                XValue.value = 0
                SettingsStore.getKv().remove("key_bluetooth_headset_dynamic_island_x_value")
                SettingsStore.getKv().remove("key_bluetooth_headset_dynamic_island_y_value")
                context.sendBroadcast(Intent().apply {
                    // The action must match the receiver that redraws the dot. Setting the package
                    // keeps this broadcast within this app.
                    action = "io.belvinor.android.box.ACTION_DYNAMIC_ISLAND_DOT_REFRESH"
                    `package` = context.packageName
                    // Lets the broadcast reach this app's receivers even when the package is in
                    // the stopped state.
                    flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
                })
            }
            // This is the reset button, and tapping it runs restart. Height and width are left
            // untouched.
            Box(
                modifier = Modifier
                    .width(116.dp)
                    .border(Color.Black, 12.dp, 20.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(20.dp))
                    .background(color = Color.White)
                    .padding(vertical = 13.dp)
                    .padding(start = 15.dp, end = 10.dp)
                    .clickable { restart() },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.dynamic_island_setting_restore_default),
                    color = colorResource(id = R.color.dark_brown),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            // What the island shows has its own settings page.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Opens the type-switch activity with an explicit intent built from the
                        // composition's context.
                        context.startActivity(Intent(context, DynamicIslandTypeSwitchSettingActivity::class.java))
                    }
                    .padding(vertical = 13.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.dynamic_island_type_switch_toolbar_title),
                    color = colorResource(id = R.color.dark_brown),
                    fontSize = 14.sp,
                )
                Image(painter = painterResource(id = R.drawable.ic_arrow_right), contentDescription = null, modifier = Modifier.size(16.dp))
            }
        }
    }
}

/**
 * Draws one labelled row, with a percent readout above a slider that has a step arrow on each
 * side. The caller owns valueState, and this row changes it only through onFloatChange and
 * onIntChange. The row reports a finished slider move through onIntFinished.
 */
@Composable
fun dotSettingItem(
    label: String,
    iconRes: Int,
    valueState: MutableState<Int>,
    range: ClosedFloatingPointRange<Float> = 0f..1f,
    onFloatChange: (value: Float) -> Unit,
    onIntFinished: (value: Int) -> Unit,
    leftIconRes: Int,
    rightIconRes: Int,
    onIntChange: (value: Int) -> Unit
) {
    // This flag is shared by each arrow's drag-start and drag-end callbacks. Start sets it true
    // before launching the coroutine that receives it, and end sets it false.
    val toggleState = Ref.BooleanRef()
    val coroutineScope = rememberCoroutineScope()
    // The step is one hundredth of the range, but never below 1. A 1080 px range gives 10.8, which
    // toInt turns into 10, while a 30 px range gives 0.3 and falls back to the Int 1.
    val rangeLength = range.endInclusive - range.start
    val stepNumber = rangeLength / 100f
    val step: Number = if (stepNumber > 1) stepNumber else 1
    // The percent text is computed once, from the value at first composition. After that it
    // changes only through the three lambdas below, not when valueState is changed from outside.
    // For example, 0 in -540..540 gives (0+540)/1080*100 = 50.
    val percent = remember {
        mutableStateOf(
            "${
                DecimalFormatKeepOne.format(
                    (valueState.value.toFloat() - range.start) / rangeLength * 100
                )
            }%"
        )
    }

    // Step from the arrow buttons, clamped to the range
    val updateXLeftClick: (value: Int) -> Unit = remember(range, percent, rangeLength, onIntChange) {
        {
            // This is the arrow step handler. Values strictly inside the range pass through
            // unchanged. Anything at or below start becomes start.toInt() and anything else
            // becomes endInclusive.toInt(), so in -540..540 a step to -545 gives -540 and a step
            // to 548 gives 540.
            var value = it
            if (!(value.toFloat() > range.start && value.toFloat() < range.endInclusive)) {
                value = if (value.toFloat() <= range.start) range.start.toInt()
                else range.endInclusive.toInt()
            }
            percent.value = "${
                format100(abs(value - range.start) / rangeLength * 100)
            }%"
            // Every caller's onIntChange both sets the state and writes the store, so each tap,
            // and each value the drag coroutines pass in, is saved at once.
            onIntChange(value)
        }
    }
    // This is the slider drag handler. It refreshes the percent from the raw float and forwards
    // it, and the callers truncate it to Int.
    val updateXLeftDrag: (value: Float) -> Unit = remember(percent, range, rangeLength, onFloatChange) {
        {
            percent.value = "${
                format100(abs(it - range.start) / rangeLength * 100)
            }%"
            onFloatChange(it)
        }
    }
    // Runs when the slider is released. It recomputes the percent from the truncated Int in
    // valueState, so the label can shift slightly from the last drag reading before onIntFinished
    // saves the value.
    val changeEnd: () -> Unit = remember(percent, valueState, range, rangeLength, onIntFinished) {
        {
            percent.value = "${
                format100(abs(valueState.value - range.start) / rangeLength * 100)
            }%"
            onIntFinished(valueState.value)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(Color.Black, 12.dp, 20.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color = Color.White)
            .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = label,
                color = colorResource(id = R.color.dark_brown),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // The percent fills the rest of the row and is right-aligned, so it sits at the far
            // edge opposite the label.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = percent.value,
                color = colorResource(id = R.color.light_brown),
                fontSize = 14.sp,
                textAlign = TextAlign.End
            )
        }

        Spacer(modifier = Modifier.padding(5.dp))

        Row(verticalAlignment = Alignment.CenterVertically) {
            // The left arrow steps down by step.toInt() on a tap. A long press followed by a drag
            // starts DragStartCallback, which gets the clamping updateXLeftClick, so values from
            // that coroutine are clamped and saved the same way as taps.
            Image(
                painter = painterResource(id = leftIconRes),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f)
                    .size(40.dp)
                    .clickable { updateXLeftClick(valueState.value - step.toInt()) }
                    .pointerInput(Unit) {
                        // The onDrag handler does nothing, so moving the finger after the long
                        // press never changes the value itself.
                        detectDragGesturesAfterLongPress(
                            onDragStart = DragStartCallback(toggleState, coroutineScope, updateXLeftClick, valueState, step),
                            onDragEnd = DragEndCallback(toggleState),
                            onDrag = DragChangeIgnorer
                        )
                    }
                    .border(Color.Black, 12.dp, 20.dp)
            )

            // With steps = 0 the slider is continuous. The thumb follows valueState, so it also
            // moves when an arrow is tapped.
            Slider(
                value = valueState.value.toFloat(),
                onValueChange = updateXLeftDrag,
                modifier = Modifier
                    .weight(0.8f)
                    .padding(horizontal = 5.dp),
                valueRange = range,
                steps = 0,
                onValueChangeFinished = changeEnd,
                colors = SliderDefaults.colors(
                    thumbColor = colorResource(id = R.color.box_brown),
                    activeTrackColor = colorResource(id = R.color.box_orange),
                    inactiveTrackColor = colorResource(id = R.color.color_FFAD93),
                )
            )

            // The right arrow mirrors the left one, using +step on a tap and its own callback
            // classes for the long-press drag.
            Image(
                painter = painterResource(id = rightIconRes),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f)
                    .size(40.dp)
                    .clickable { updateXLeftClick(valueState.value + step.toInt()) }
                    .pointerInput(Unit) {
                        detectDragGesturesAfterLongPress(
                            onDragStart = SecondDragStartCallback(toggleState, coroutineScope, updateXLeftClick, valueState, step),
                            onDragEnd = SecondDragEndCallback(toggleState),
                            onDrag = SecondDragChangeIgnorer
                        )
                    }
                    .border(Color.Black, 12.dp, 20.dp)
            )
        }
    }
}
