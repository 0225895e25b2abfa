package widget

import android.graphics.Bitmap
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The style result panel of a widget settings screen under the names the birth settings screen
 * uses; it draws [app.compose.image.ResultPanel]: [toastText] is the description, [useDefault]
 * marks an update of an existing widget, [select] the chosen style, [isShowPreview] the borderless
 * preview, [isMarried] the ready state, [userRef] the style thumbnails and [partnerRef] the
 * previews paged by [slotText].
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ResultPanel(
    toastText: String,
    widgetWidth: Dp,
    widgetHeight: Dp,
    slotText: PagerState,
    useDefault: Boolean,
    select: Int,
    isShowPreview: Boolean,
    isMarried: Boolean,
    vip: Boolean,
    userRef: List<Bitmap>,
    partnerRef: List<Bitmap>,
    onSelectedClock: (Int) -> Unit,
    onSave: () -> Unit,
    modifier: Modifier = Modifier,
) = app.compose.image.ResultPanel(
    modifier = modifier,
    thumbnailWidth = widgetWidth,
    thumbnailHeight = widgetHeight,
    description = toastText,
    isUpdate = useDefault,
    selectedIndex = select,
    borderless = isShowPreview,
    isReady = isMarried,
    isVip = vip,
    pagerState = slotText,
    styles = userRef,
    previews = partnerRef,
    onStyleClick = onSelectedClock,
    onConfirmClicked = onSave,
)
