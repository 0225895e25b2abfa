/*
 * Compose UI for the Bluetooth flow: four dialogs that appear only while their show flag is true,
 * one page of a paged guide, and the row, button and dot-indicator pieces they share. No dialog
 * holds state of its own. The caller passes the list, the current selection and the callbacks, and
 * a click only reports the chosen item or key back, so a checkmark moves only after the caller
 * passes a new selection. The three list dialogs share one layout: a white rounded card with a
 * capped height, fixed header and footer rows, and a weighted, scrollable list in between, with a
 * thin divider above every row except the first.
 */
package app.bluetooth.ui

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.debug.GradientStyles
import app.debug.withGradientBackground
import app.ui.theme.LocalColors
import coil.compose.AsyncImage
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.box.picai.R
import io.belvinor.android.box.data.MusicApp
import io.belvinor.android.box.ui.bluetooth.compose.Bluetooth

/**
 * Dialog that lists paired devices with a refresh action and a checkmark on the row whose address
 * equals selectedAddress. It holds no selection state, so the caller must update selectedAddress
 * after onClick for the mark to move.
 */
@Composable
fun BluetoothDeviceSelectDialog(
    show: Boolean,
    pairedDevices: List<Bluetooth>,
    onClick: (Bluetooth) -> Unit,
    onRefresh: () -> Unit,
    onDismissRequest: () -> Unit,
    selectedAddress: String? = null
) {
    // When show is false nothing is composed, so the Dialog window leaves the screen as soon as
    // the caller flips the flag.
    if (show) {
        // usePlatformDefaultWidth = false drops the platform's default dialog width, so the card's
        // fillMaxWidth with 20dp side padding decides the width instead.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // The card is capped at 332dp. The spacers outside the list add 25+10+10+10+25 = 80dp,
            // and the title, subtitle and refresh texts take more. The weighted list below gets
            // whatever height remains under the cap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .heightIn(max = 332.dp)
                    .background(Color.White, RoundedCornerShape(20.dp))
            ) {
                Spacer(modifier = Modifier.height(25.dp))
                Text(
                    text = stringResource(id = R.string.dialog_bluetooth_device_select_title),
                    fontSize = 18.sp,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.dialog_bluetooth_device_select_subtitle),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.medium_gray),
                    modifier = Modifier.padding(start = 50.dp, end = 50.dp),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                // weight(1f) must come before verticalScroll: the weight bounds the list's height,
                // and the scroll lets rows beyond that height be reached instead of pushing the
                // refresh text out of the card.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // An empty list draws no rows, and the card still shows its title, subtitle
                    // and refresh text. With n devices there are n-1 dividers, because none is
                    // drawn above index 0.
                    pairedDevices.forEachIndexed { index, bluetooth ->
                        Column {
                            if (index != 0) {
                                Spacer(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(0.3.dp)
                                        .background(colorResource(id = R.color.black_ar20))
                                )
                            }
                            // clickable comes before the vertical padding, so the 10dp above and
                            // below the name is part of the touch target and of the ripple.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onClick(bluetooth) }
                                    .padding(vertical = 10.dp)
                            ) {
                                Text(
                                    text = bluetooth.name,
                                    fontSize = 16.sp,
                                    color = Color.Black,
                                    modifier = Modifier.align(Alignment.CenterStart)
                                )
                                // This is plain equality on the address. A null selectedAddress
                                // therefore marks no row with a non-null address, and if two
                                // entries share an address, both get the mark.
                                if (bluetooth.address == selectedAddress) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_headset_selected),
                                        contentDescription = null,
                                        modifier = Modifier.align(Alignment.CenterEnd)
                                    )
                                }
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Refresh only calls onRefresh. The list changes only when the caller recomposes
                // this dialog with a new pairedDevices.
                Text(
                    text = stringResource(id = R.string.dialog_bluetooth_device_select_refresh),
                    color = LocalColors.current.color4,
                    fontSize = 18.sp,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { onRefresh() }
                )
                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }
}

/**
 * 向导文本排版组件，负责展示步骤标题和说明文字。
 *
 * @param title 标题（此组件中不显示）。
 * @param subtitle 中部步骤标题。
 * @param desc 底部说明文案。
 * @param modifier 外部布局修饰符。
 */
@Composable
fun GuideContent(
    title: String,
    subtitle: String,
    desc: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes on the outer Column, so BluetoothGuideScreen can centre the whole
    // text block horizontally.
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(80.dp))
        Text(
            text = subtitle,
            fontSize = 20.sp,
            lineHeight = 24.sp,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        // The desc Text is composed even when desc is empty, so an empty description still leaves
        // its 10dp top padding. The 46dp side padding narrows the wrapped lines under the
        // subtitle.
        Text(
            text = desc,
            fontSize = 12.sp,
            lineHeight = 16.8.sp,
            color = colorResource(R.color.medium_gray),
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(horizontal = 46.dp),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * One page of the Bluetooth guide, stacked top to bottom: an optional skip chip, GuideContent, an
 * image that takes the leftover height, and a bottom block with NextButton and PageIndicator.
 * Paging is the caller's job: currentPage and pageCount only decide which dot is highlighted, and
 * onJump and onNextClick only report the tap.
 */
@Composable
fun BluetoothGuideScreen(
    title: String,
    subtitle: String,
    desc: String = "",
    @DrawableRes imageRes: Int,
    buttonText: String,
    currentPage: Int,
    pageCount: Int,
    showSkip: Boolean,
    onJump: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxSize()) {
        // The modifier order gives the skip chip its shape. The outer 20dp end padding keeps it
        // off the edge. clip comes before clickable, so the ripple stays inside the 18dp rounded
        // corners. The border comes next, and the last padding (15dp by 4dp) is the space between
        // the border and the text.
        if (showSkip) {
            Text(
                text = stringResource(id = R.string.text_skip),
                color = colorResource(id = R.color.light_brown),
                fontSize = 14.sp,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 20.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .clickable(onClick = onJump)
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.light_brown),
                        shape = RoundedCornerShape(18.dp)
                    )
                    .padding(horizontal = 15.dp, vertical = 4.dp)
            )
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            GuideContent(
                title = title,
                subtitle = subtitle,
                desc = desc,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }

        // weight(1f) gives this box all the height left after the skip chip, the text block and
        // the bottom block. ContentScale.Inside shrinks an image that is larger than that space
        // and never enlarges a smaller one, and either way it stays centred.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                contentScale = ContentScale.Inside
            )
        }

        // The 140dp bottom padding lifts the button and the dots away from the screen bottom. The
        // space it uses is taken from the weighted image box above.
        Column(modifier = Modifier.padding(bottom = 140.dp)) {
            NextButton(
                text = buttonText,
                onNextClick = onNextClick,
                modifier = Modifier.padding(horizontal = 20.dp)
            )
            Spacer(modifier = Modifier.height(20.dp))
            PageIndicator(
                currentIndex = currentPage,
                count = pageCount,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }

    }
}

/**
 * Dialog for picking a theme. Each Triple is read as (key, display name, color resource id). The
 * key is reported to onItemClick and compared with selectedTheme. The name is shown. The id
 * colours the swatch.
 */
@Composable
fun BluetoothThemeSelectDialog(
    show: Boolean,
    selectedTheme: String,
    themes: List<Triple<String, String, Int>>,
    onPreviewClick: (String) -> Unit,
    onItemClick: (String) -> Unit,
    onDismiss: () -> Unit
) {
    if (show) {
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .heightIn(max = 537.dp)
                    .background(Color.White, RoundedCornerShape(20.dp))
            ) {
                Spacer(modifier = Modifier.height(25.dp))
                Text(
                    text = stringResource(id = R.string.bluetooth_dialog_bg_selection),
                    fontSize = 18.sp,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.bluetooth_dialog_bg_selection_tips),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.medium_gray),
                    modifier = Modifier.padding(start = 50.dp, end = 50.dp),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // item.first is both the value compared with selectedTheme and the value sent
                    // to onItemClick, so keys should be unique. Duplicate keys would mark every
                    // matching row.
                    themes.forEachIndexed { index, item ->
                        ThemeOptionItem(
                            colorRes = item.third,
                            name = item.second,
                            showDivider = index != 0,
                            selected = item.first == selectedTheme,
                            onClick = { onItemClick(item.first) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(id = R.string.head_set_window_preview),
                    color = LocalColors.current.color4,
                    fontSize = 18.sp,
                    modifier = Modifier
                        .clickable {
                            // Preview sends the selectedTheme passed into this composition, not a
                            // value picked locally. A row tap has an effect here only after the
                            // caller updates selectedTheme and recomposes.
                            onPreviewClick(selectedTheme)
                        }
                        .align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }
}

/**
 * Dialog that runs while a Bluetooth device is being detected. It shows a looping animation and
 * instruction text. When address is non-empty, it also shows the detected name with a rebind
 * action. An error-report action is always present.
 */
@Composable
fun MatchingBluetoothDialog(
    show: Boolean,
    onShow: () -> Unit,
    address: String,
    name: String,
    onDismiss: () -> Unit
) {
    if (show) {
        // Keyed on Unit, the effect runs once each time the dialog enters composition, meaning
        // each time show turns true. Recompositions while it stays visible do not call onShow
        // again. Hiding and showing again calls it once more.
        LaunchedEffect(Unit) {
            onShow()
        }
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .heightIn(max = 537.dp)
                    .background(Color.White, RoundedCornerShape(20.dp))
            ) {
                Spacer(modifier = Modifier.height(25.dp))
                Text(
                    text = "故障检测",
                    fontSize = 18.sp,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The annotated string alternates styled and plain spans. Only the three parts
                // inside withStyle use the box_orange colour, and the appended parts in between
                // keep the medium_gray colour set on the Text.
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            SpanStyle(color = colorResource(id = R.color.box_orange))
                        ) {
                            append("保持该弹窗显示，并打开你的蓝牙设备，")
                        }
                        append("我们将检测")
                        withStyle(
                            SpanStyle(color = colorResource(id = R.color.box_orange))
                        ) {
                            append("接下来")
                        }
                        append("接入的蓝牙设备，如10秒内没有反应，请检查蓝牙设备是否已经")
                        withStyle(
                            SpanStyle(color = colorResource(id = R.color.box_orange))
                        ) {
                            append("接入手机。")
                        }
                    },
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.medium_gray),
                    modifier = Modifier.padding(start = 50.dp, end = 50.dp),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                // AndroidView runs the factory only when it creates the view, so playAnimation
                // starts once and recompositions do not restart the loop. An INFINITE repeatCount
                // keeps the animation playing until the view is disposed with the dialog.
                AndroidView(
                    factory = { viewContext ->
                        LottieAnimationView(viewContext).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            repeatCount = LottieDrawable.INFINITE
                            playAnimation()
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The context is read during composition and stored in the click action objects,
                // so each action is built with the context of this dialog's composition.
                val context = LocalContext.current
                // The rebind prompt and its button appear only when the caller supplies a
                // non-empty address. With "" only the instructions, the animation and the report
                // action are shown.
                if (address.isNotEmpty()) {
                    Text(
                        text = "检测到蓝牙设备" + name + " 要使用该设备来显示当前的蓝牙弹窗吗？",
                        color = colorResource(id = R.color.medium_gray),
                        modifier = Modifier.padding(horizontal = 10.dp),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // RebindDialogAction is built from onDismiss, the context, the device name and
                    // the address, and is used directly as the onClick handler. It is created
                    // again on every recomposition with the current values.
                    Text(
                        text = "绑定新耳机",
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        modifier = GradientStyles.withGradientBackground(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp)
                                .padding(bottom = 10.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .clickable(onClick = RebindDialogAction(onDismiss, context, name, address))
                        )
                            .padding(vertical = 14.dp)
                    )
                }
                // UploadLogConfirmAction receives onDismiss and the context and is used as this
                // button's click handler. Here clickable and the 14dp vertical padding are added
                // after the gradient wrapper, not inside it.
                Text(
                    text = "毫无反应？上传错误报告",
                    modifier = GradientStyles.withGradientBackground(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp)
                            .padding(bottom = 10.dp)
                            .clip(RoundedCornerShape(12.dp))
                    )
                        .clickable(onClick = UploadLogConfirmAction(onDismiss, context))
                        .padding(vertical = 14.dp),
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Full-width gradient button. The caller's modifier comes first in the chain, so padding passed
 * in, such as 20dp horizontal, applies outside the width, the clip and the gradient. The later
 * 14dp vertical padding sits inside the clickable area.
 */
@Composable
fun NextButton(text: String, onNextClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        text = text,
        color = Color.White,
        textAlign = TextAlign.Center,
        modifier = GradientStyles.withGradientBackground(
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
        )
            .clickable(onClick = onNextClick)
            .padding(vertical = 14.dp)
    )
}

/**
 * Row of count small dots with 8dp gaps between them, and the dot at currentIndex (0-based) drawn
 * brown. For example, count = 3 and currentIndex = 1 gives a grey, a brown and a grey dot, 3*6 +
 * 2*8 = 34dp wide. A count of 0 or less draws nothing, and an index outside 0 until count leaves
 * every dot grey.
 */
@Composable
fun PageIndicator(currentIndex: Int, count: Int, modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        repeat(count) { index ->
            if (index != 0) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            // Only one dot can match currentIndex, because index takes each value from 0 until
            // count exactly once.
            val color = if (currentIndex == index) R.color.box_brown else R.color.color_e6e6e6

            // A 6dp square with 3dp corners, half its side, draws as a circle.
            Spacer(
                modifier = Modifier
                    .size(6.dp)
                    .background(
                        color = colorResource(id = color),
                        shape = RoundedCornerShape(3.dp)
                    )
            )
        }
    }
}

/**
 * Dialog for choosing a music app, built like the device dialog but with no refresh action and a
 * 25dp bottom spacer. Selection is matched by packageName, not by object identity, so a new
 * MusicApp instance with the same package name still shows the checkmark.
 */
@Composable
fun BluetoothNavigationFix(
    show: Boolean,
    navigationList: List<MusicApp>,
    onClick: (MusicApp) -> Unit,
    onDismissRequest: () -> Unit,
    selectedApp: MusicApp? = null
) {
    if (show) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .heightIn(max = 332.dp)
                    .background(Color.White, RoundedCornerShape(20.dp))
            ) {
                Spacer(modifier = Modifier.height(25.dp))
                Text(
                    text = stringResource(id = R.string.bluetooth_select_app_dialog_title),
                    fontSize = 18.sp,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.Black
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(id = R.string.bluetooth_select_app_dialog_content),
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.medium_gray),
                    modifier = Modifier.padding(start = 50.dp, end = 50.dp),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // StepItem reports a package name, but this lambda ignores that argument and
                    // sends the whole MusicApp item to onClick.
                    navigationList.forEachIndexed { index, item ->
                        StepItem(
                            icon = item.icon,
                            name = item.name,
                            packageName = item.packageName,
                            showDivider = index != 0,
                            selected = item.packageName == selectedApp?.packageName,
                            onClick = { onClick(item) }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }
}

/**
 * One app row: an icon loaded asynchronously from the icon string, the name, an optional divider
 * above, and a checkmark when selected. A tap passes packageName to onClick.
 */
@Composable
fun StepItem(
    icon: String,
    name: String,
    packageName: String,
    showDivider: Boolean,
    selected: Boolean,
    onClick: (String) -> Unit
) {
    Column {
        if (showDivider) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.3.dp)
                    .background(colorResource(id = R.color.black_ar20))
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(packageName) }
                .padding(vertical = 10.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // AsyncImage shows the placeholder drawable while the icon string loads. The row's
                // layout does not depend on the result, because the image is fixed at 26dp.
                AsyncImage(
                    model = icon,
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                    placeholder = painterResource(id = R.drawable.ill_bluetooth_step1)
                )
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = name,
                    fontSize = 16.sp,
                    color = Color.Black
                )
            }
            // The checkmark is aligned to the end of the Box, separately from the start-aligned
            // Row. A very long name can reach the same area, since the Row is not limited in
            // width.
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_headset_selected),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }
}

/**
 * One theme row: a coloured dot, the name, an optional divider above, and a checkmark when
 * selected. Unlike StepItem, onClick takes no argument, so the caller captures the key in the
 * lambda it passes.
 */
@Composable
fun ThemeOptionItem(
    colorRes: Int,
    name: String,
    showDivider: Boolean,
    selected: Boolean,
    onClick: () -> Unit
) {
    Column {
        if (showDivider) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.3.dp)
                    .background(colorResource(id = R.color.black_ar20))
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(vertical = 10.dp)
        ) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 12dp box with 6dp corners draws as a round swatch. colorRes must be a valid
                // color resource id, because colorResource fails on an id it cannot resolve.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(
                            color = colorResource(id = colorRes),
                            shape = RoundedCornerShape(6.dp)
                        )
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = name,
                    fontSize = 16.sp,
                    color = Color.Black
                )
            }
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_headset_selected),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }
    }
}
