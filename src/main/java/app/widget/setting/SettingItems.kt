package app.widget.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.github.iielse.switchbutton.SwitchView

/*
 * The setting rows as the headset settings screen names them. Each draws the matching row of
 * app.switchui (SettingItems.kt).
 */

/** A row with icon and title whose trailing part is the caller's content. */
@Composable
fun BoxSettingCustomHorizontalItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    block: @Composable RowScope.() -> Unit,
) = app.switchui.SettingItem(modifier = modifier, icon = icon, title = title, block = block)

/** A row with icon, title, trailing description and an arrow. */
@Composable
fun DescriptionSettingItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    desc: String,
) = app.switchui.DescriptionSettingItem(modifier, icon, title, desc)

/** A card with an icon and a label, clickable as a whole. */
@Composable
fun IconActionButton(
    modifier: Modifier = Modifier,
    icon: Int,
    text: String,
    onClick: () -> Unit,
) = app.switchui.IconTextCard(modifier, icon, text, onClick)

/** A row with icon and title and a switch; onSwitch gets the new state and the switch view. */
@Composable
fun IconSettingItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    checked: Boolean,
    onSwitch: (Boolean, SwitchView) -> Unit,
) = app.switchui.SwitchSettingItem(modifier = modifier, icon = icon, title = title, checked = checked, onSwitch = onSwitch)

/** A row showing warningText while show is true, normalText otherwise. */
@Composable
fun PermissionSettingItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    warningText: String,
    normalText: String,
    show: Boolean,
) = app.switchui.WarningSettingItem(modifier, icon, title, warningText, normalText, show)

/** The upload row with the chosen media's slot. */
@Composable
fun VideoSettingItem(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    isVideo: Boolean,
    showTime: Boolean,
    videoDurationText: String,
) = app.switchui.VideoSettingItem(modifier, enabled, isVideo, showTime, videoDurationText)
