/*
 * Builds the Compose rows and cards for a settings screen. SettingItem is the shared layout: an
 * icon, a one-line title, an optional badge and an optional description sit in a weighted column,
 * followed by a caller-supplied trailing slot. The other items fill that slot with a switch, a
 * text and arrow, a media slot or a warning line. The shared rounded box comes from
 * boxSettingDecorator, which SettingItem applies only while enabled is true. SettingItems forwards
 * to the top-level items under other parameter names.
 */
package app.switchui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.bluetooth.ui.MediaSlot
import app.modifiers.border
import com.box.picai.R
import com.github.iielse.switchbutton.SwitchView

@Composable
fun IconTextCard(modifier: Modifier = Modifier, icon: Int, text: String, onClick: () -> Unit) {
    // Clip comes before clickable and background, so the ripple and the white fill both follow the
    // 12dp rounded corners. Padding comes last, so the inset sits inside the fill and stays
    // clickable.
    Column(
        modifier = modifier
            .border(Color.Black, 12.dp, 20.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                onClick.invoke()
            }
            .background(Color.White)
            .padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The icon has no content description because the text below labels it, and it is always
        // tinted the same grey whatever its own colours.
        Image(painterResource(icon),
            null,
            colorFilter = ColorFilter.tint(Color(107, 114, 142))
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(text = text, color = colorResource(id = R.color.dark_brown), fontSize = 12.sp)
    }
}

@Composable
fun SettingItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Int,
    title: String,
    desc: String = "",
    badge: String = "",
    tint: Color = Color.White,
    block: @Composable RowScope.() -> Unit
) {
    // When enabled is false, the caller's modifier is used alone, with no full width, border, fill
    // or padding. Clicks and the trailing block are not turned off.
    Row(
        modifier = if (enabled) {
            modifier.boxSettingDecorator(tint)
        } else modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weight makes this column take whatever width is left after the spacer and block are
        // measured, so the trailing control keeps its natural size and a long title ellipsizes
        // instead.
        Column(
            modifier = Modifier
                .weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painterResource(icon),
                    null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(Color(107, 114, 142))
                )

                // Padding on a Spacer pads every side, so this leaves a 20dp gap, twice the value.
                // The same doubling applies to every padded Spacer here.
                Spacer(modifier = Modifier.padding(10.dp))
                Text(
                    text = title,
                    color = colorResource(id = R.color.dark_brown),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textAlign = TextAlign.Start
                )
                // An empty string, the default, means no badge is drawn.
                if (badge.isNotEmpty()) {
                    Spacer(modifier = Modifier.padding(4.dp))
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(
                                colorResource(id = R.color.light_brown)
                            )
                            .padding(vertical = 2.dp)
                            .padding(start = 6.dp, end = 6.dp)
                    ) {
                        Text(
                            text = badge,
                            color = colorResource(id = R.color.white),
                            fontSize = 10.sp
                        )
                    }
                }
            }

            // The 44dp start padding is the 24dp icon plus the 20dp spacer, so the description
            // lines up under the title text.
            if (desc.isNotEmpty()) {
                Spacer(modifier = Modifier.padding(2.dp))
                Text(
                    text = desc,
                    modifier = Modifier.padding(start = 44.dp),
                    color = colorResource(id = R.color.color_87807D),
                    fontSize = 12.sp
                )
            }
        }
        // This gives a 30dp gap between the text column and the trailing block.
        Spacer(modifier = Modifier.padding(15.dp))

        block()
    }
}

/**
 * Makes the item full width with a border, clips to 12dp corners, and fills with color. It then
 * insets the content 13dp top and bottom, 15dp at the start and 10dp at the end, all inside the
 * fill.
 */
fun Modifier.boxSettingDecorator(color: Color): Modifier {
    return this.fillMaxWidth()
        .border(Color.Black, 12.dp, 20.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(color)
        .padding(vertical = 13.dp)
        .padding(start = 15.dp, end = 10.dp)
}

/**
 * Draws a fixed 20dp arrow, always tinted with color_cccccc, as the trailing mark of the
 * navigation-style rows.
 */
@Composable
fun ArrowRightIcon(modifier: Modifier = Modifier) {
    Image(
        painterResource(R.drawable.ic_arrow_right),
        null,
        modifier = modifier.size(20.dp),
        colorFilter = ColorFilter.tint(colorResource(id = R.color.color_cccccc))
    )
}

@Composable
fun SwitchSettingItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Int,
    title: String,
    checked: Boolean,
    desc: String = "",
    badge: String = "",
    onSwitch: (Boolean, SwitchView) -> Unit
) {
    // The arguments are positional: modifier, enabled, icon, title, desc and badge. Tint keeps its
    // white default.
    SettingItem(modifier, enabled, icon, title, desc, badge) {
        // The factory runs only when the view is created, with the Context as it, so the listener
        // is attached once per view.
        AndroidView(factory = factory@{
            val view = SwitchView(it);
            // Hand each toggle request to onSwitch together with the view
            view.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun toggleToOn(switchView: SwitchView) {
                    onSwitch(true, switchView)
                }

                override fun toggleToOff(switchView: SwitchView) {
                    onSwitch(false, switchView)
                }
            });
            // Returns through the factory label, because a plain return here would leave the
            // composable.
            return@factory view
        }, modifier = Modifier.size(50.dp, 28.dp), update = {
            it.isOpened = checked
        });
    }
}

@Composable
fun DescriptionSettingItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    desc: String
) {
    // Uses the default enabled, empty badge and white tint, so the row is always decorated.
    SettingItem(modifier, icon = icon, title = title) {
        // With SettingItem's own 30dp spacer, this puts 60dp between the title column and the
        // value text.
        Spacer(modifier = Modifier.padding(15.dp))
        Text(
            text = desc,
            color = colorResource(id = R.color.color_cccccc),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.End
        )
        // Leaves 6dp between the value text and the arrow.
        Spacer(modifier = Modifier.padding(3.dp))
        ArrowRightIcon()
    }
}

@Composable
fun VideoSettingItem(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    isVideo: Boolean,
    showTime: Boolean,
    videoDurationText: String
) {
    // The enabled flag goes only to MediaSlot, so the row itself stays decorated.
    SettingItem(
        modifier = modifier,
        icon = R.drawable.ic_upload,
        title = stringResource(id = R.string.set_bluetooth_window_animation)
    ) {
        // The arguments are positional: Modifier, enabled, showTime, isVideo, then the duration
        // text. Their order must match MediaSlot's parameter list.
        MediaSlot(
            Modifier, enabled, showTime, isVideo, videoDurationText
        )
        Spacer(modifier = Modifier.padding(3.dp))
        ArrowRightIcon()
    }
}

@Composable
fun WarningSettingItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    warningText: String,
    normalText: String,
    show: Boolean
) {
    SettingItem(modifier = modifier, icon = icon, title = title) {
        // show picks the red warning line over the plain grey text. The arrow after it is drawn in
        // both cases.
        if (show) {
            WarningText(title = warningText)
        } else {
            Text(
                text = normalText,
                color = colorResource(id = R.color.color_cccccc),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.End
            )
        }
        Spacer(modifier = Modifier.padding(3.dp))
        ArrowRightIcon()
    }
}

@Composable
fun WarningText(modifier: Modifier = Modifier, title: String) {
    // A 14dp warning mark, a 4dp gap and red 13sp text. Unlike the grey value text, it has no line
    // limit or ellipsis.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_warning),
            contentDescription = null, modifier = Modifier.size(14.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = title, color = colorResource(id = R.color.color_F2685E), fontSize = 13.sp)
    }
}

/**
 * The setting rows under the parameter names the dynamic-island settings call them with.
 */
object SettingItems {

    /**
     * Maps isOpen to checked and description to desc. enabled and badge take their defaults, so
     * the row is always decorated and never shows a badge.
     */
    @Composable
    fun SwitchSettingItem(
        modifier: Modifier = Modifier,
        icon: Int,
        title: String,
        isOpen: Boolean,
        description: String = "",
        onSwitch: (Boolean, SwitchView) -> Unit
    ) {
        app.switchui.SwitchSettingItem(
            modifier = modifier,
            icon = icon,
            title = title,
            checked = isOpen,
            desc = description,
            onSwitch = onSwitch
        )
    }

    /** warning shows with the warning mark while showArrow is set, extra otherwise. */
    @Composable
    fun WarningSettingItem(
        modifier: Modifier = Modifier,
        icon: Int,
        title: String,
        warning: String,
        extra: String,
        showArrow: Boolean
    ) {
        // Only names change here. The inner item always draws the arrow, whatever showArrow holds.
        app.switchui.WarningSettingItem(
            modifier = modifier,
            icon = icon,
            title = title,
            warningText = warning,
            normalText = extra,
            show = showArrow
        )
    }

    /**
     * A plain-function form of the extension, for callers that pass the modifier as an argument.
     * The result is the same.
     */
    fun boxSettingDecorator(modifier: Modifier, color: Color): Modifier =
        modifier.boxSettingDecorator(color)
}
