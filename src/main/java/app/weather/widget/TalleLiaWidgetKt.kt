/*
 * Builds a Compose settings screen for a weather widget. It has a two-page preview pager, status
 * dots, a title, and a scrolling panel holding a description, a temperature unit toggle, a style
 * choice and a save or update button. Each composable that needs state calls
 * viewModel<TalleLiaViewModel>() from the same owner, so flags such as isCelsius, isExpanded,
 * selectedType and isTextShown are shared: a tap in one section recomposes every other section
 * that reads that flag. TalleLiaWidget creates one WeatherWidgetRenderer and one sample entry and
 * passes both to the pager and the style row, which turn them into bitmaps whenever they compose.
 */
package app.weather.widget

import android.graphics.drawable.Animatable
import android.widget.ProgressBar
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.WeatherWidgetData
import app.home.CornerClip
import app.ui.theme.ThemeAccess
import app.ui.theme.ThemeProvider
import tallelia.WeatherWidgetRenderer
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import io.belvinor.android.box.data.TalleLiaEntry
import com.box.picai.R

@Composable
fun TalleLiaWidget(
    modifier: Modifier = Modifier,
    weatherWidgetData: WeatherWidgetData,
    widgetId: Int,
    desc: String,
    onButtonClicked: () -> Unit
) {
    // remember keeps one renderer across recompositions, and that instance serves both the pager
    // and the style row; a new one is made only if this call leaves the composition and comes
    // back.
    val context = LocalContext.current
    val renderer = remember { WeatherWidgetRenderer(context) }
    Column(
        modifier = modifier
    ) {
        // defaultWeatherEntry.value builds the sample entry on first access and returns that same
        // object afterwards, so the pager and the settings panel render identical data.
        forecastPager(
            Modifier.padding(top = 15.dp),
            defaultWeatherEntry.value,
            weatherWidgetData = weatherWidgetData,
            renderer = renderer
        )
        statusDots(
            Modifier
                .padding(top = 10.dp)
                .align(Alignment.CenterHorizontally)
        )
        weatherTitle(Modifier.padding(top = 15.dp))
        // weight(1f) gives the panel whatever height the pager, dots and title leave in this
        // Column; settingsPanel's zero height depends on receiving it.
        settingsPanel(
            Modifier.weight(1f), defaultWeatherEntry.value, weatherWidgetData = weatherWidgetData,
            renderer = renderer,
            desc = desc,  widgetId = widgetId, onButtonClicked = onButtonClicked
        )
    }
}

/**
 * Draws two 5.dp circles 5.dp apart whose colors swap with viewModel.isExpanded: color10 then
 * color1 when it is true, color1 then color10 when it is false.
 */
@Composable
fun statusDots(modifier: Modifier = Modifier) {
    // Both dots read isExpanded, the theme the pager's page sets.
    val viewModel = viewModel<TalleLiaViewModel>()
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start
    ) {
        val colors = ThemeProvider.localColors.current
        Spacer(
            modifier = Modifier
                .size(5.dp)
                .background(
                    if (viewModel.isExpanded) colors.color10 else colors.color1,
                    shape = CircleShape
                )
        )
        Spacer(modifier = Modifier.width(5.dp))
        Spacer(
            modifier = Modifier
                .size(5.dp)
                .background(
                    if (viewModel.isExpanded) colors.color1 else colors.color10,
                    shape = CircleShape
                )
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun forecastPager(modifier: Modifier = Modifier, talleLiaEntry: TalleLiaEntry, weatherWidgetData: WeatherWidgetData, renderer: WeatherWidgetRenderer) {
    val viewModel = viewModel<TalleLiaViewModel>()
    // rememberPagerState uses this initial page only when the state is first created, so a later
    // change to isExpanded does not move the pager; after that, currentPage follows the user's
    // swipes.
    val pagerState = rememberPagerState(if (viewModel.isExpanded) 1 else 0)
    // The page shown is the theme: the second page is the dark one.
    viewModel.pageIsTwo = pagerState.currentPage != 0

    // Two pages; the page index passed as `it` below lets WeatherWidgetContent pick the palette.
    HorizontalPager(
        count = 2,
        state = pagerState,
        itemSpacing = 10.dp,
        contentPadding = PaddingValues(horizontal = 23.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        // With 23.dp horizontal content padding and 10.dp item spacing, a strip of the
        // neighbouring card shows at the side of the current one.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(22.dp),
        ) {
            WeatherWidgetContent(viewModel, talleLiaEntry, weatherWidgetData, renderer, it)
        }
    }
}

/**
 * Full-width rounded button whose Box keeps its size whether or not the label is visible. An empty
 * Text still lays out its 14.dp vertical padding and one line of height, so hiding the label does
 * not collapse the button.
 */
@Composable
fun actionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClicked: () -> Unit
) {
    val viewModel = viewModel<TalleLiaViewModel>()
    Box(
        modifier = modifier
            .padding(horizontal = 25.dp, vertical = 32.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                ThemeProvider.localColors.current.color6
            )
            .fillMaxWidth()
            .clickable { onClicked() }
    ) {
        Text(
            text = if (viewModel.isTextShown) text else "",
            modifier = Modifier
                .padding(vertical = 14.dp)
                .align(Alignment.Center),
            color = ThemeProvider.localColors.current.color5,
            fontSize = 16.sp
        )

        if (!viewModel.isTextShown) {
            // The factory runs once per view and installs CubeMarchSwapDrawable as the
            // indeterminate drawable of a plain ProgressBar, centred over the empty label in a 40
            // by 30 dp box.
            AndroidView(
                factory = {
                    ProgressBar(it).apply {
                        indeterminateDrawable = CubeMarchSwapDrawable(it)
                    }
                },
                modifier = Modifier
                    .size(40.dp, 30.dp)
                    .align(Alignment.Center),
                update = {
                    (it.indeterminateDrawable as? Animatable)?.let { ad ->
                        if (ad.isRunning) ad.stop()
                        // update runs after creation and again on recompositions that re-invoke
                        // it; each run stops a running animation and starts it over. If the
                        // drawable is not Animatable, the safe cast yields null and nothing
                        // starts.
                        ad.start()
                    }
                }

            )
        }
    }
}

@Composable
fun settingsPanel(modifier: Modifier = Modifier, talleLiaEntry: TalleLiaEntry, weatherWidgetData: WeatherWidgetData, renderer: WeatherWidgetRenderer, desc: String, widgetId: Int, onButtonClicked: () -> Unit) {
    // Under the caller's weight the Column receives fixed constraints, so the 0.dp height is
    // coerced up to the weighted share; the panel fills the remaining space and scrolls its own
    // content when that is taller.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(0.dp)
            .verticalScroll(rememberScrollState())
            .background(
                Color.White, RoundedCornerShape(20.dp)
            ),
        verticalArrangement = Arrangement.Top
    ) {
        describeText(modifier = Modifier.padding(bottom = 15.dp), text = desc)
        temperatureUnitToggle(modifier = Modifier.padding(bottom = 15.dp))
        styleRow(talleLiaEntry = talleLiaEntry, weatherWidgetData = weatherWidgetData, renderer = renderer)
        // A positive widgetId such as 7 selects the update string; 0 or any negative id selects
        // the save string. The click goes straight to onButtonClicked.
        actionButton(
            text = stringResource(
                id = if (widgetId > 0) {
                    R.string.common_widget_setting_update
                } else {
                    R.string.common_widget_setting_save
                }
            ),
            onClicked = onButtonClicked
        )
    }
}

/**
 * Heading and caller-supplied description, both inset 23.dp like the other panel sections.
 */
@Composable
fun describeText(modifier: Modifier = Modifier, text: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(id = R.string.describe_title),
            modifier = Modifier.padding(start = 23.dp, top = 20.dp),
            color = ThemeProvider.localColors.current.color3,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = text,
            modifier = Modifier.padding(start = 23.dp),
            color = ThemeProvider.localColors.current.color14,
            fontSize = 14.sp
        )
    }
}

@Composable
fun styleRow(modifier: Modifier = Modifier, talleLiaEntry: TalleLiaEntry, weatherWidgetData: WeatherWidgetData, renderer: WeatherWidgetRenderer) {
    val viewModel = viewModel<TalleLiaViewModel>()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        val colors = ThemeAccess.currentColors()
        Text(
            text = stringResource(id = R.string.style),
            modifier = Modifier.padding(start = 23.dp),
            color = colors.color3,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            // Both previews are rendered from the same entry with the shared unit and isExpanded
            // flags, so toggling °C/°F or the pager's state redraws both thumbnails.
            val forecastBitmap = WeatherWidgetRenderer.createForecastBitmap(renderer, talleLiaEntry, weatherWidgetData, viewModel.isCelsius, viewModel.isExpanded)
            val liveBitmap = WeatherWidgetRenderer.createSingleBitmap(renderer, talleLiaEntry, weatherWidgetData, viewModel.isCelsius, viewModel.isExpanded)
            // The selected style gets a 3.dp color3 outline with 8.dp padding inside it, so its
            // preview shrinks within the same 174 by 90 dp slot; the unselected one fills the
            // slot.
            val forecastContentModifier = if (viewModel.selectedType == "forecast") {
                Modifier
                    .size(174.dp, 90.dp)
                    .border(3.dp, colors.color3, RoundedCornerShape(12.dp))
                    .padding(8.dp)
                    .selectionBorder(colors.color9, viewModel.isExpanded)
            } else {
                Modifier
                    .size(174.dp, 90.dp)
                    .selectionBorder(colors.color9, viewModel.isExpanded)
            }
            val liveContentModifier = if (viewModel.selectedType == "live") {
                Modifier
                    .size(174.dp, 90.dp)
                    .border(3.dp, colors.color3, RoundedCornerShape(12.dp))
                    .padding(8.dp)
                    .selectionBorder(colors.color9, viewModel.isExpanded)
            } else {
                Modifier
                    .size(174.dp, 90.dp)
                    .selectionBorder(colors.color9, viewModel.isExpanded)
            }
            Spacer(modifier = Modifier.width(23.dp))
            // clickable is chained after the padding, so on the selected thumbnail only the area
            // inside the 8.dp inset reacts to taps; a tap writes selectedType, which restyles both
            // thumbnails.
            Image(
                bitmap = forecastBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = forecastContentModifier.clickable {
                    viewModel.selectedType = "forecast"
                },
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(10.dp))
            Image(
                bitmap = liveBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = liveContentModifier.clickable {
                    viewModel.selectedType = "live"
                },
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * When isVertical is true it only applies CornerClip.clip with 12f; otherwise it adds a 1.dp
 * border of the given color with 12.dp rounded corners on top of that clip.
 */
fun Modifier.selectionBorder(colors: Color, isVertical: Boolean): Modifier {
    return if (isVertical) {
        CornerClip.clip(12f, this)
    } else {
        CornerClip.clip(12f, this).border(1.dp, colors, RoundedCornerShape(12.dp))
    }
}

/**
 * The active unit gets a 2.dp color1 rounded outline: with isCelsius true the ℃ label is outlined,
 * with false the ℉ label. Both taps write isCelsius, which the pager and the style previews read.
 */
@Composable
fun temperatureUnitToggle(modifier: Modifier = Modifier) {
    val viewModel = viewModel<TalleLiaViewModel>()
    Column(
        modifier = modifier
    ) {
        val colors = ThemeAccess.currentColors()
        Text(
            text = stringResource(id = R.string.weather_unit),
            modifier = Modifier.padding(start = 23.dp),
            color = colors.color3,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(start = 23.dp)
        ) {
            val cModifier = if (viewModel.isCelsius) {
                Modifier.border(2.dp, colors.color1, RoundedCornerShape(12.dp))
            } else {
                Modifier
            }
            val fModifier = if (viewModel.isCelsius) {
                Modifier
            } else {
                Modifier.border(2.dp, colors.color1, RoundedCornerShape(12.dp))
            }
            // border comes before clickable and padding in the chain, so the outline surrounds the
            // padded label and the whole outlined area is tappable.
            Text(
                text = "℃",
                modifier = cModifier
                    .clickable { viewModel.isCelsius = true }
                    .padding(horizontal = 15.dp, vertical = 6.dp),
                color = colors.color3,
                fontSize = 14.sp
            )
            Text(
                text = "℉",
                modifier = fModifier
                    .clickable { viewModel.isCelsius = false }
                    .padding(horizontal = 15.dp, vertical = 6.dp),
                color = colors.color3,
                fontSize = 14.sp
            )
        }
    }
}

@Composable
fun weatherTitle(modifier: Modifier = Modifier) {
    // The first paddings sit outside the background and act as a 35.dp side and 30.dp bottom
    // margin; the last vertical padding sits inside the color9 pill around the text.
    Text(
        text = stringResource(id = R.string.cat_weather),
        modifier = modifier
            .padding(horizontal = 35.dp)
            .padding(bottom = 30.dp)
            .fillMaxWidth()
            .background(
                ThemeProvider.localColors.current.color9,
                RoundedCornerShape(12.dp)
            )
            .padding(vertical = 11.dp),
        color = ThemeProvider.localColors.current.color14,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * A top-level Lazy invokes the factory once on first access, with the library's default
 * synchronized mode, and then serves that single entry to every caller.
 */
val defaultWeatherEntry = lazy(WeatherEntryFactory::invoke)

/**
 * One pager page: the chosen style's preview (multi-day forecast or live) in the view model's
 * unit, in the light palette on page 0 and the dark one on page 1.
 */
@Composable
fun WeatherWidgetContent(
    viewModel: TalleLiaViewModel,
    talleLiaEntry: TalleLiaEntry,
    weatherWidgetData: WeatherWidgetData,
    renderer: WeatherWidgetRenderer,
    page: Int,
) {
    // Only the exact value "live" selects the single-reading bitmap; any other pattern value
    // renders the multi-day forecast. FillWidth scales the bitmap to the card's width and keeps
    // its aspect ratio.
    val bitmap = if (viewModel.pattern == "live") {
        WeatherWidgetRenderer.createSingleBitmap(renderer, talleLiaEntry, weatherWidgetData, viewModel.isCelsius, page == 1)
    } else {
        WeatherWidgetRenderer.createForecastBitmap(renderer, talleLiaEntry, weatherWidgetData, viewModel.isCelsius, page == 1)
    }
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}
