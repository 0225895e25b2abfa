/*
 * Builds a Compose screen for picking a thumbnail style: previewContent stacks a preview image, a
 * tip label and StyleSelectionPanel, and the panel in turn holds a description, a horizontally
 * scrolling row of style bitmaps and a confirm button. None of these functions keep the selection
 * themselves. The caller passes selectedIndex, isUpdate and enabled down, gets index and confirm
 * clicks back through callbacks, and recomposes with new values. Colors are read from
 * ThemeProvider.localColors at composition time.
 */
package app.bluetooth.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.image.BodyText
import app.compose.image.ClickableThumbnail
import app.compose.image.LoadingIndicator
import app.compose.image.TitleText
import app.ui.theme.ThemeProvider
import com.box.picai.R

/**
 * Lays out the description, style row and confirm button in one vertically scrollable white card
 * with 20dp rounded corners, and forwards both callbacks unchanged.
 */
@Composable
fun StyleSelectionPanel(
    modifier: Modifier = Modifier,
    des: String,
    width: Dp,
    height: Dp,
    isUpdate: Boolean,
    selectedIndex: Int,
    styles: List<Bitmap>,
    enabled: Boolean,
    isVip : Boolean,
    onStyleClick: (index: Int) -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Remembered across recompositions so the panel keeps its scroll position when selectedIndex
    // or enabled change.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(0.dp)
            .verticalScroll(scrollState)
            .background(Color.White, RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top
    ) {
        DescribeSection(
            modifier = Modifier.padding(bottom = 15.dp),
            des = des
        )
        // The same width and height size both selected and unselected tiles, so changing the
        // selection never shifts the row's layout.
        StyleRow(
            width = width,
            height = height,
            selectedIndex = selectedIndex,
            styles = styles,
            onClicked = onStyleClick
        )
        confirmButton(
            isUpdate = isUpdate,
            enabled = enabled,
            isVip = isVip,
            onClicked = {
                onConfirmClick()
            }
        )
    }
}

/**
 * The 23dp start padding matches the style row's title and leading spacer, keeping the left edges
 * of both sections aligned.
 */
@Composable
fun DescribeSection(modifier: Modifier = Modifier, des: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(
            modifier = Modifier.padding(start = 23.dp, top = 20.dp),
            title = stringResource(id = R.string.describe_title)
        )
        Spacer(Modifier.height(10.dp))
        BodyText(modifier = Modifier.padding(start = 23.dp), content = des)
    }
}

@Composable
fun StyleRow(
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    styles: List<Bitmap>,
    onClicked: (index: Int) -> Unit
) {
    val color = ThemeProvider.localColors.current
    // The selected tile keeps the same outer size but draws a 3dp border and pads 8dp inward, so
    // the image shrinks by 16dp on each axis. For example, a 90dp tile shows a 74dp image.
    val borderModifier = Modifier
        .size(width, height)
        .border(3.dp, color.color3, RoundedCornerShape(12.dp))
        .padding(8.dp)
    val normalModifier = Modifier
        .size(width, height)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(modifier = Modifier.padding(start = 23.dp), title = stringResource(id = R.string.style))
        Spacer(Modifier.height(10.dp))
        // This row has its own scroll state, separate from the panel's vertical scroll, so
        // horizontal and vertical scrolling do not affect each other.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(Modifier.width(23.dp))
            // The index reported back is the bitmap's position in styles. A selectedIndex that
            // matches no position, such as -1, highlights no tile.
            styles.forEachIndexed { index, it ->
                ClickableThumbnail(
                    modifier = (if (selectedIndex == index) borderModifier else normalModifier)
                        .selectionModifier(color.color9, index == 1),
                    imageBitmap = it.asImageBitmap(),
                    onClicked = {
                        onClicked(index)
                    }
                )
            }
        }
    }
}

// Clips to rounded corners; adds a thin outline unless [selected] is set.
fun Modifier.selectionModifier(color: Color, selected: Boolean) = if (selected) {
    clip(RoundedCornerShape(12.dp))
} else {
    // The clip is applied before the border, so the 1dp outline follows the same 12dp rounded
    // shape as the image.
    clip(RoundedCornerShape(12.dp)).border(1.dp, color, RoundedCornerShape(12.dp))
}

/**
 * Wraps the panel with fixed content: a 155dp centered preview of bitmap, a tip label, 90dp tiles,
 * a fixed description and isVip set to false.
 */
@Composable
fun previewContent(modifier: Modifier = Modifier, bitmap: Bitmap, enabled: Boolean, styles: List<Bitmap>, selectedIndex: Int, isUpdate: Boolean,
                   onStyleClick: (index: Int) -> Unit,
                   onConfirmClick: () -> Unit) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = colorResource(id = R.color.color_F2F2F2)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(15.dp))
        Image(
            modifier = Modifier.size(155.dp),
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null
        )

        Spacer(Modifier.height(30.dp))
        tipText()
        Spacer(Modifier.height(20.dp))
        // weight(1f) gives the panel whatever height is left in the Column after the fixed
        // spacers, image and tip.
        StyleSelectionPanel(
            modifier = Modifier.weight(1f),
            des = "直观显示手机和蓝牙耳机电量信息。",
            width = 90.dp,
            height = 90.dp,
            isUpdate = isUpdate,
            selectedIndex = selectedIndex,
            styles = styles,
            enabled = enabled,
            isVip = false,
            onStyleClick = {
                onStyleClick(it)
            },
            onConfirmClick = {
                onConfirmClick()
            }
        )
    }
}

/**
 * The outer padding comes before fillMaxWidth and background, so the colored band is inset 35dp on
 * each side. The later vertical padding only adds space around the text inside that band.
 */
@Composable
fun tipText(modifier: Modifier = Modifier) {
    val colors = ThemeProvider.localColors.current
    Text(
        text = "耳机弹窗",
        modifier = modifier
            .padding(horizontal = 35.dp)
            .fillMaxWidth()
            .background(colors.color9, RoundedCornerShape(12.dp))
            .padding(
                vertical = 11.dp
            ),
        color = colors.color14,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * When enabled is false, the button switches to a loading look: the label is blanked, the crown is
 * hidden and a centered LoadingIndicator is drawn over the box.
 */
@Composable
fun confirmButton(
    modifier: Modifier = Modifier,
    isUpdate: Boolean,
    enabled: Boolean,
    isVip : Boolean,
    onClicked: () -> Unit
) {
    // isUpdate only chooses between the update and save labels. The click action is the same
    // either way.
    val text = if (isUpdate) stringResource(id = R.string.common_widget_setting_update)
    else stringResource(id = R.string.common_widget_setting_save)
    val color = ThemeProvider.localColors.current
    // Padding comes before clip and background, so the colored, rounded area is inset from the
    // edges. Clickable comes last, so the tap area matches that clipped shape.
    Box(
        modifier = modifier
            .padding(horizontal = 25.dp, vertical = 32.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color.color6)
            .fillMaxWidth()
            .clickable { onClicked() },
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start
        ){
            // The crown appears only when both isVip and enabled are true, so it is hidden while
            // loading.
            if (isVip && enabled) {
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 5.dp),
                    painter = painterResource(R.drawable.ic_widget_vip_crown),
                    contentDescription = null
                )
            }
            // An empty string still takes up one text line plus the 14dp padding, so the button
            // keeps its height while the indicator shows.
            Text(
                text = if (enabled) text else "",
                modifier = Modifier.padding(vertical = 14.dp),
                color = color.color5,
                fontSize = 16.sp
            )
        }
        if (!enabled) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
