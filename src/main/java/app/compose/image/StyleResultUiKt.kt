/*
 * Builds the Compose result screen: a swipeable pager of preview bitmaps with a dot indicator, a
 * fixed label chip, and a white scrollable panel that holds a description, a horizontal strip of
 * style thumbnails and a confirm button. All state and callbacks enter through ResultPanel and
 * pass down unchanged to ResultContent, StyleThumbnailRow and ConfirmButton. A thumbnail tap
 * travels back up as onStyleClick(index), and a button tap as onConfirmClicked. The pager's
 * current page decides which dot is highlighted, and selectedIndex decides which thumbnail gets
 * the thick frame. Colours come from ThemeProvider.localColors, and ResultPanel reads them while
 * composing.
 */
package app.compose.image

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.home.CornerClip
import app.ui.theme.ThemeProvider
import com.box.picai.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

/**
 * Stacks the pager, dots, chip and content from top to bottom. Only ResultContent gets a weight,
 * so it takes whatever height the first three leave over. Those three keep their natural size and
 * never scroll.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ResultPanel(
    modifier: Modifier = Modifier,
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    description: String,
    isUpdate: Boolean,
    selectedIndex: Int,
    borderless: Boolean,
    isReady: Boolean,
    isVip: Boolean,
    pagerState: PagerState,
    styles: List<Bitmap>,
    previews: List<Bitmap>,
    onStyleClick: (Int) -> Unit,
    onConfirmClicked: () -> Unit
) {
    // 主内容列，负责预览、描述、样式展示
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 预览轮播
        PreviewPager(
            modifier = Modifier.padding(top = 15.dp),
            pagerState = pagerState,
            previews = previews
        )
        
        // 页面指示器
        PageIndicatorRow(
            modifier = Modifier
                .padding(top = 10.dp)
                .align(Alignment.CenterHorizontally),
            count = previews.size,
            selectedIndex = pagerState.currentPage,
        )
        
        // 标签显示
        LabelChip(modifier = Modifier.padding(top = 15.dp))
        
        // 描述和样式内容
        ResultContent(
            modifier = Modifier.weight(1f),
            description = description,
            thumbnailWidth = thumbnailWidth,
            thumbnailHeight = thumbnailHeight,
            isUpdate = isUpdate,
            selectedIndex = selectedIndex,
            styles = styles,
            borderless = borderless,
            isReady = isReady,
            isVip = isVip,
            onStyleClick = onStyleClick,
            onConfirmClick = onConfirmClicked
        )
    }
}

/**
 * Draws count dots with a 5dp gap only between neighbours. For example, count 3 gives 3 dots and 2
 * gaps, 25dp in total. A count of 0 draws an empty row, and a selectedIndex outside 0 until count
 * highlights no dot.
 */
@Composable
fun PageIndicatorRow(
    modifier: Modifier = Modifier,
    count: Int,
    selectedIndex: Int,
) {
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (index in 0 until count) {
            IndicatorDot(selected = index == selectedIndex)
            if (index != count - 1) {
                Spacer(Modifier.width(5.dp))
            }
        }
    }
}

/**
 * The page count equals previews.size, so previews[page] always stays in range. The 23dp
 * horizontal content padding matches the 23dp start inset of the panel's titles, and 10dp
 * separates neighbouring cards.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PreviewPager(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    previews: List<Bitmap>,
) {
    HorizontalPager(
        count = previews.size,
        modifier = modifier.fillMaxWidth(),
        state = pagerState,
        contentPadding = PaddingValues(horizontal = 23.dp),
        itemSpacing = 10.dp
    ) { page ->
        Card(
            shape = RoundedCornerShape(20.dp)
        ) {
            Image(
                bitmap = previews[page].asImageBitmap(),
                contentDescription = null
            )
        }
    }
}

/**
 * Places the description title and body under each other, both indented 23dp from the start so
 * they line up with the style strip below.
 */
@Composable
fun DescriptionSection(
    modifier: Modifier = Modifier,
    description: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(
            modifier = Modifier.padding(start = 23.dp, top = 20.dp),
            title = stringResource(R.string.describe_title)
        )
        Spacer(Modifier.height(10.dp))
        BodyText(
            modifier = Modifier.padding(start = 23.dp),
            content = description
        )
    }
}

@Composable
fun ResultContent(
    modifier: Modifier = Modifier,
    description: String,
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    isUpdate: Boolean,
    selectedIndex: Int,
    styles: List<Bitmap>,
    borderless: Boolean,
    isReady: Boolean,
    isVip: Boolean,
    onStyleClick: (Int) -> Unit,
    onConfirmClick: () -> Unit,
) {
    // height(0.dp) only works together with the weight that the caller's modifier carries. The
    // weighted Column measures this child at a fixed height, which overrides the 0dp, so the block
    // fills the remaining space and verticalScroll lets its content scroll inside it. If the
    // modifier has no weight, the panel collapses to zero height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(0.dp)
            .verticalScroll(rememberScrollState())
            .background(Color.White, RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 描述信息
        DescriptionSection(
            modifier = Modifier.padding(bottom = 15.dp),
            description = description
        )
        
        // 样式选择
        StyleThumbnailRow(
            thumbnailWidth = thumbnailWidth,
            thumbnailHeight = thumbnailHeight,
            selectedIndex = selectedIndex,
            borderless = borderless,
            styles = styles,
            onClicked = { onStyleClick(it) }
        )
        
        // 确认按钮
        ConfirmButton(
            isUpdate = isUpdate,
            isReady = isReady,
            isVip = isVip,
            onClicked = { onConfirmClick() }
        )
    }
}

@Composable
fun StyleThumbnailRow(
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    borderless: Boolean,
    styles: List<Bitmap>,
    onClicked: (Int) -> Unit,
) {
    // Both modifiers are built once per composition and shared by every thumbnail, so only the
    // choice between them changes per item.
    val colors = ThemeProvider.localColors.current
    // The selected look is a 3dp frame in color3 with 8dp of padding inside it. For an 80x100dp
    // thumbnail, this leaves the image 64x84dp within the same outer size.
    val withBorderModifier = withSelectionBorder(
        modifier = Modifier
            .size(thumbnailWidth, thumbnailHeight)
            .border(
                width = 3.dp,
                color = colors.color3,
                shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp)
            )
            .padding(8.dp),
        contentColor = colors.color9,
        borderless = borderless
    )
    // The unselected look keeps the full thumbnail size with no frame or padding.
    val withoutBorderModifier = withSelectionBorder(
        modifier = Modifier
            .size(thumbnailWidth, thumbnailHeight),
        contentColor = colors.color9,
        borderless = borderless
    )
    
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(
            modifier = Modifier.padding(start = 23.dp),
            title = stringResource(R.string.style)
        )
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading 23dp spacer sits inside the scrolling row, so the first thumbnail lines
            // up with the title but can scroll under the edge.
            Spacer(modifier = Modifier.width(23.dp))
            // Indices follow the order of styles, and the same index is passed back through
            // onClicked. If selectedIndex matches no index, every thumbnail uses the unselected
            // modifier.
            styles.forEachIndexed { index, bitmap ->
                val mod = if (selectedIndex == index) withBorderModifier else withoutBorderModifier
                ClickableThumbnail(
                    modifier = mod,
                    imageBitmap = bitmap.asImageBitmap(),
                    onClicked = { onClicked(index) }
                )
            }
        }
    }
}

/**
 * Both branches start with CornerClip(12f, modifier). When borderless is false, a 1dp outline in
 * contentColor is added after the incoming chain, so on a selected thumbnail it sits inside the
 * 8dp padding.
 */
fun withSelectionBorder(
    modifier: Modifier,
    contentColor: Color,
    borderless: Boolean,
): Modifier = if (borderless) {
    CornerClip(12f, modifier)
} else {
    CornerClip(12f, modifier)
        .border(
            width = 1.dp,
            color = contentColor,
            shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp)
        )
}

@Composable
fun LabelChip(
    modifier: Modifier = Modifier
) {
    val colors = ThemeProvider.localColors.current
    // The text is a fixed literal rather than a string resource. The outer 35dp horizontal and
    // 30dp bottom padding come before background, so they act as margins. The 11dp vertical
    // padding comes after it and sets the chip's inner height.
    Text(
        text = "生辰",
        modifier = modifier
            .padding(horizontal = 35.dp)
            .padding(bottom = 30.dp)
            .fillMaxWidth()
            .background(
                color = colors.color9,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(vertical = 11.dp),
        color = colors.color14,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun IndicatorDot(
    modifier: Modifier = Modifier,
    selected: Boolean
) {
    // Each dot is a 5dp circle, color1 when selected and color10 otherwise.
    val colors = ThemeProvider.localColors.current
    val color = if (selected) colors.color1 else colors.color10
    Spacer(
        modifier = Modifier
            .size(5.dp)
            .background(color, CircleShape)
    )
}

@Composable
fun BodyText(
    modifier: Modifier = Modifier,
    content: String
) {
    Text(
        text = content,
        modifier = modifier,
        color = ThemeProvider.localColors.current.color14,
        fontSize = 14.sp
    )
}

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    // Passes the two function objects as factory and update. The factory runs once per view
    // instance, and the update reapplies the white colour and indicator on each recomposition.
    AndroidView(
        factory = LoadingViewFactory,
        modifier = modifier
            .size(40.dp, 30.dp),
        update = LoadingViewConfigurer,
    )
}

@Composable
fun ConfirmButton(
    modifier: Modifier = Modifier,
    isUpdate: Boolean,
    isReady: Boolean,
    isVip: Boolean,
    onClicked: () -> Unit
) {
    val colors = ThemeProvider.localColors.current
    // isUpdate only chooses between the update and save labels, and the click handler stays the
    // same for both.
    val buttonTextRes =
        if (isUpdate) R.string.common_widget_setting_update else R.string.common_widget_setting_save
    val buttonLabel = stringResource(id = buttonTextRes)
    
    // The padding comes before clip and background, so the 25dp and 32dp act as outer margins.
    // clickable comes after clip, so the tap area follows the rounded shape. Clicks reach
    // onClicked whatever the value of isReady.
    Box(
        modifier = modifier
            .padding(horizontal = 25.dp, vertical = 32.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.color6)
            .fillMaxWidth()
            .clickable(onClick = onClicked),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The crown appears only when both isVip and isReady are true, so it is hidden while
            // loading even for VIP users.
            if (isVip && isReady) {
                Image(
                    painter = painterResource(R.drawable.ic_widget_vip_crown),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 5.dp)
                )
            }
            // While not ready, the text is empty but keeps its 14dp vertical padding and font
            // size. This holds the button's height steady while the spinner is drawn over it.
            Text(
                text = if (isReady) buttonLabel else "",
                modifier = Modifier.padding(vertical = 14.dp),
                color = colors.color5,
                fontSize = 16.sp
            )
        }
        // The spinner is a sibling of the Row inside the Box, so it is centred over the empty
        // label rather than placed beside it.
        if (!isReady) {
            LoadingIndicator(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

@Composable
fun TitleText(
    modifier: Modifier = Modifier,
    title: String
) {
    Text(
        text = title,
        modifier = modifier,
        color = ThemeProvider.localColors.current.color3,
        fontSize = 16.sp
    )
}

/**
 * The incoming modifier goes to the Image, not the Row, so the size, frame and padding apply to
 * the picture itself. The Row only adds a trailing 10dp spacer after each thumbnail.
 */
@Composable
fun ClickableThumbnail(
    modifier: Modifier = Modifier,
    imageBitmap: ImageBitmap,
    onClicked: () -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clickable is added after any padding in the incoming modifier. FillBounds stretches the
        // bitmap to the box and ignores its aspect ratio.
        Image(
            bitmap = imageBitmap,
            contentDescription = null,
            modifier = modifier.clickable { onClicked() },
            contentScale = ContentScale.FillBounds
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}
