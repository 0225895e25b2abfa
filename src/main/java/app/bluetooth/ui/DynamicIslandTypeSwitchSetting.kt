/*
 * Builds a Compose settings screen that turns each kind of dynamic island event on or off:
 * notifications, cancelled notifications, headset, charging, music and a life service. The
 * top-level screen reads each flag from IslandSettingsViewModel and passes it down to per-item
 * composables as a plain value. Changes come back through callbacks, which set the view model
 * field and then persist the same boolean with SettingsStore under a fixed key. Items that depend
 * on a system grant (notification listener, accessibility, overlay) show a warning row instead of
 * a switch until the grant is present. Tapping that row sends the user to the matching dialog or
 * system screen.
 */
package app.bluetooth.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog2.PermissionDialogs
import app.widget10.AppHelper
import app.widget10.ChannelResolver
import app.widget10.SettingsStore
import app.switchui.SettingItems
import app.switchui.SettingItems.SwitchSettingItem
import app.system.ChatAppConfig
import app.user.UserManager
import app.ui2.TitleBar
import app.bluetooth.headset.IslandSettingsViewModel
import com.box.picai.R
import com.github.iielse.switchbutton.SwitchView

/**
 * Assembles the full screen: a title bar, then a white scrolling column of setting rows separated
 * by 15 dp spacers. viewModel() defaults to the instance scoped to the nearest
 * ViewModelStoreOwner, so the same state object is reused across recompositions.
 */
@Composable
fun DynamicIslandTypeSwitchSetting(
    viewModel: IslandSettingsViewModel = viewModel(),
    onFinish: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
    ) {
        // Back navigation goes entirely through the caller's onFinish; the screen itself does not
        // close anything.
        TitleBar(
            title = stringResource(id = R.string.dynamic_island_type_switch_toolbar_title),
            onBackClick = {
                onFinish()
            }
        )
        Spacer(modifier = Modifier.height(15.dp))

        // fillMaxSize plus verticalScroll lets the list grow past the screen height. The
        // background is applied before the padding, so the white fill also covers the 20 dp side
        // margins.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(15.dp))

            // Flags are read here and handed to the child items as plain booleans. The children
            // never touch the view model and report changes only through the callbacks below.
            val isNotificationOpen = viewModel.dynamicIslandNotificationOpen.value
            val isCancelNotificationOpen = viewModel.dynamicIslandCancelNotificationOpen.value
            val isNotificationIsAllOpen = viewModel.dynamicIslandNotificationAllOpen.value
            // Each callback sets the view model field first, so the screen redraws with the new
            // value, then writes the same boolean to SettingsStore under its own key. Only the
            // main notification toggle and the cancel-notification toggle call
            // ChatAppConfig.checkDynamicIslandSettings after saving. The all-open choice, headset,
            // charging, music and lyric changes do not.
            NotificationSwitchSettingItem(
                permissionGranted = viewModel.notificationListenerEnabled.value,
                isOpen = isNotificationOpen,
                allOpen = isNotificationIsAllOpen,
                updateNotificationIsOpen = { it: Boolean ->
                    viewModel.dynamicIslandNotificationOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_dynamic_island_notification_is_open",
                        value = it
                    )
                    ChatAppConfig.checkDynamicIslandSettings()
                },
                updateNotificationIsAllOpen = { it: Boolean ->
                    viewModel.dynamicIslandNotificationAllOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_dynamic_island_notification_is_all_open",
                        value = it
                    )
                }
            )
            Spacer(modifier = Modifier.height(15.dp))

            // Shares the notification-listener grant with the notification and music items, so one
            // missing grant turns all three into warning rows.
            CancelNotificationSwitchSettingItem(
                permissionGranted = viewModel.notificationListenerEnabled.value,
                isOpen = isCancelNotificationOpen,
                updateCancelNotificationIsOpen = { it: Boolean ->
                    viewModel.dynamicIslandCancelNotificationOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_dynamic_island_cancel_notification_is_open",
                        value = it
                    )
                    ChatAppConfig.checkDynamicIslandSettings()
                }
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Headset and charging need no permission, so they use SwitchSettingItem directly. The
            // second onSwitch argument, the switch view, is ignored.
            val headsetOpen = viewModel.dynamicIslandHeadsetOpen.value
            SwitchSettingItem(
                modifier = Modifier,
                icon = R.drawable.ic_di_type_switch_headset,
                title = stringResource(id = R.string.dynamic_island_type_switch_headset_switch_title),
                isOpen = headsetOpen,
                onSwitch = { it: Boolean, _ ->
                    viewModel.dynamicIslandHeadsetOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_dynamic_island_headset_is_open",
                        value = it
                    )
                }
            )

            Spacer(modifier = Modifier.height(15.dp))
            val chargingOpen = viewModel.dynamicIslandChargingOpen.value
            SwitchSettingItem(
                modifier = Modifier,
                icon = R.drawable.ic_di_type_switch_charging,
                title = stringResource(id = R.string.dynamic_island_type_switch_charging_switch_title),
                isOpen = chargingOpen,
                onSwitch = { it: Boolean, _ ->
                    viewModel.dynamicIslandChargingOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_dynamic_island_charging_is_open",
                        value = it
                    )
                }
            )
            Spacer(modifier = Modifier.height(15.dp))

            // lyricOpen is passed even while the music switch is off; it is only shown once
            // isMusicOpen is true.
            val isMusicOpen = viewModel.dynamicIslandMusicOpen.value
            val isMusicLyricOpen = viewModel.dynamicIslandMusicLyricOpen.value

            MusicSwitchSettingItem(
                permissionGranted = viewModel.notificationListenerEnabled.value,
                isOpen = isMusicOpen,
                lyricOpen = isMusicLyricOpen,
                updateMusicIsOpen = { it: Boolean ->
                    viewModel.dynamicIslandMusicOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_dynamic_island_music_is_open",
                        value = it
                    )
                },
                updateMusicLyricIsOpen = { it: Boolean ->
                    viewModel.dynamicIslandMusicLyricOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_dynamic_island_music_lyric_is_open",
                        value = it
                    )
                }
            )
            Spacer(modifier = Modifier.height(15.dp))

            // The life service depends on two grants, accessibility and overlay, rather than on
            // the notification listener used above.
            val lifeServiceIsOpen = viewModel.lifeServiceOpen.value
            LifeServiceSwitchSettingItem(
                permissionGranted = viewModel.accessibilityServiceEnabled.value,
                overlayGranted = viewModel.overlayPermissionGranted.value,
                isOpen = lifeServiceIsOpen,
                onSwitch = { it: Boolean, _ ->
                    if (it) {
                        // Toggling on starts the probe right away from this callback. The
                        // LaunchedEffect inside LifeServiceSwitchSettingItem also reacts to the
                        // resulting isOpen change, so the start or stop is requested from both
                        // places.
                        AppHelper.startDynamicProbeIfEnabled(context)
                    } else {
                        AppHelper.stopDynamicProbe(context)
                    }
                    viewModel.lifeServiceOpen.value = it
                    SettingsStore.putStoredValue(
                        key = "key_life_service_is_open",
                        value = it
                    )
                }
            )
            // The hint text below is shown only when ChannelResolver does not report the Google
            // Play channel.
            if (!ChannelResolver.isGooglePlay()) {
                Spacer(modifier = Modifier.height(15.dp))
                // The horizontal insets are uneven, 15 dp at the start and 10 dp at the end, on
                // top of the column's 20 dp padding.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 13.dp)
                        .padding(
                            start = 15.dp,
                            end = 10.dp
                        )
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = "\uD83C\uDFB6 支持网易云、QQ音乐、Spotify、AppleMusic等常用播放器的灵动岛识别\n\n网易云音乐请在【设置】->【通知栏样式】找到【状态栏样式】切换为【系统样式】保证能正常识别歌曲",
                        color = colorResource(id = R.color.color_9F9D9C),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}


/**
 * Shows the notification setting either as a warning row or as a switch with two mutually
 * exclusive sub-options. The choice depends only on permissionGranted as passed by the caller.
 */
@Composable
fun NotificationSwitchSettingItem(
    modifier: Modifier = Modifier,
    permissionGranted: Boolean,
    isOpen: Boolean,
    allOpen: Boolean,
    updateNotificationIsOpen: (Boolean) -> Unit,
    updateNotificationIsAllOpen: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // Without the listener grant, tapping the row calls toggleWidgetReceiver and always opens the
    // notification service dialog. The cancel and music items, by contrast, re-check the grant
    // before showing it.
    if (!permissionGranted) {
        SettingItems.WarningSettingItem(
            modifier = modifier.clickable(onClick = {
                AppHelper.toggleWidgetReceiver(context)
                PermissionDialogs.showNotificationServiceDialog(context)
            }),
            icon = R.drawable.ic_di_type_switch_notification,
            title = stringResource(id = R.string.dynamic_island_type_switch_notification_switch_title),
            warning = stringResource(id = R.string.permission_do_not_gained),
            extra = "",
            showArrow = true,
        )
    } else {
        // The decorator wraps the switch and its options in one clickable white box. A tap on the
        // box itself only calls toggleWidgetReceiver.
        val boxDecorator = SettingItems.boxSettingDecorator(
            modifier.clickable(onClick = {
                AppHelper.toggleWidgetReceiver(context)
            }),
            Color.White
        )
        Column(
            modifier = boxDecorator
        ) {
            SwitchSettingItem(
                icon = R.drawable.ic_di_type_switch_notification,
                title = stringResource(id = R.string.dynamic_island_type_switch_notification_switch_title),
                isOpen = isOpen,
                onSwitch = { it: Boolean, _ ->
                    updateNotificationIsOpen(it)
                }
            )
            // Options appear only while the main switch is on. Turning it off hides them but
            // leaves the stored all-open choice untouched.
            if (isOpen && permissionGranted) {
                Spacer(modifier = Modifier.padding(5.dp))
                // The two options act as a radio pair: checked is allOpen for the first and
                // !allOpen for the second, so exactly one shows as selected. Each click sets a
                // fixed value, so tapping the option that is already selected writes the same
                // value again.
                SwitchOptionItem(
                    title = stringResource(id = R.string.dynamic_island_type_switch_notification_switch_option_1),
                    checked = allOpen,
                    onClick = {
                        updateNotificationIsAllOpen(true)
                    }
                )
                Divider(
                    color = colorResource(id = R.color.black_ar20),
                    thickness = 0.5.dp,
                )
                SwitchOptionItem(
                    title = stringResource(id = R.string.dynamic_island_type_switch_notification_switch_option_2),
                    checked = !allOpen,
                    onClick = {
                        updateNotificationIsAllOpen(false)
                    }
                )
            }
        }
    }
}

/**
 * Cancel-notification toggle. In both branches, a tap on the row calls toggleWidgetReceiver and
 * then asks AppHelper whether the listener is enabled at that moment, showing the dialog only if
 * it is not.
 */
@Composable
fun CancelNotificationSwitchSettingItem(
    modifier: Modifier = Modifier,
    permissionGranted: Boolean,
    isOpen: Boolean,
    updateCancelNotificationIsOpen: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    if (!permissionGranted) {
        SettingItems.WarningSettingItem(
            modifier = modifier.clickable(onClick = {
                AppHelper.toggleWidgetReceiver(context)
                if (!AppHelper.isNotificationListenerEnabled(context)) {
                    // The live check can differ from permissionGranted, which is the view model's
                    // earlier value. For example, with permissionGranted false but the listener
                    // enabled since then, the tap shows no dialog.
                    PermissionDialogs.showNotificationServiceDialog(context)
                }
            }),
            icon = R.drawable.ic_dynamic_island_chat,
            title = stringResource(id = R.string.dynamic_island_type_switch_cancel_notification_switch_title),
            warning = stringResource(id = R.string.permission_do_not_gained),
            extra = "",
            showArrow = true,
        )
    } else {
        // With the grant present, a plain switch with a description line is shown; this item has
        // no sub-options.
        SwitchSettingItem(
            modifier = modifier.clickable(onClick = {
                AppHelper.toggleWidgetReceiver(context)
                if (!AppHelper.isNotificationListenerEnabled(context)) {
                    PermissionDialogs.showNotificationServiceDialog(context)
                }
            }),
            icon = R.drawable.ic_dynamic_island_chat,
            title = stringResource(id = R.string.dynamic_island_type_switch_cancel_notification_switch_title),
            isOpen = isOpen,
            description = stringResource(id = R.string.dynamic_island_type_switch_cancel_notification_switch_desc),
            onSwitch = { it: Boolean, _ ->
                updateCancelNotificationIsOpen(it)
            }
        )
    }
}


/**
 * Music toggle with a single lyric sub-option. Its grant handling mirrors the cancel-notification
 * item, including the live listener check on tap.
 */
@Composable
fun MusicSwitchSettingItem(
    modifier: Modifier = Modifier,
    permissionGranted: Boolean,
    isOpen: Boolean,
    lyricOpen: Boolean,
    updateMusicIsOpen: (Boolean) -> Unit,
    updateMusicLyricIsOpen: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    if (!permissionGranted) {
        SettingItems.WarningSettingItem(
            modifier = modifier.clickable(onClick = {
                AppHelper.toggleWidgetReceiver(context)
                if (!AppHelper.isNotificationListenerEnabled(context)) {
                    PermissionDialogs.showNotificationServiceDialog(context)
                }
            }),
            icon = R.drawable.ic_di_type_switch_music,
            title = stringResource(id = R.string.dynamic_island_type_switch_music_switch_title),
            warning = stringResource(id = R.string.permission_do_not_gained),
            extra = "",
            showArrow = true,
        )
    } else {
        val boxDecorator = SettingItems.boxSettingDecorator(
            modifier.clickable(onClick = {
                AppHelper.toggleWidgetReceiver(context)
                if (!AppHelper.isNotificationListenerEnabled(context)) {
                    PermissionDialogs.showNotificationServiceDialog(context)
                }
            }),
            Color.White
        )
        Column(
            modifier = boxDecorator
        ) {
            SwitchSettingItem(
                icon = R.drawable.ic_di_type_switch_music,
                title = stringResource(id = R.string.dynamic_island_type_switch_music_switch_title),
                isOpen = isOpen,
                onSwitch = { it: Boolean, _ ->
                    updateMusicIsOpen(it)
                }
            )
            // The lyric option appears only while music is on.
            if (isOpen && permissionGranted) {
                Spacer(modifier = Modifier.padding(5.dp))
                // Unlike the notification options, this one toggles: each click passes !lyricOpen.
                // Non-VIP users never reach the update and get the login screen instead, so their
                // stored lyric flag stays unchanged.
                SwitchOptionItem(
                    title = stringResource(id = R.string.dynamic_island_type_switch_music_switch_option_1),
                    checked = lyricOpen,
                    onClick = {
                        UserManager.getInstance()
                        // Lyrics are only available to VIP users; others are sent to log in
                        if (!UserManager.getInstance().isVip()) {
                            AppHelper.openLogin(context, null)
                        } else {
                            updateMusicLyricIsOpen(!lyricOpen)
                        }
                    }
                )
            }
        }
    }
}


/**
 * A full-width clickable row with the title on the left and a selected or unselected indicator at
 * the right edge.
 */
@Composable
fun SwitchOptionItem(
    title: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
            .clickable(onClick = {
                onClick()
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.dark_brown),
            fontSize = 14.sp
        )
        // The Text is measured first, so fillMaxWidth here takes only the remaining width, and
        // Arrangement.End pushes the 20 dp indicator to the far right.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // contentDescription is null, so accessibility services read only the title text.
            Image(
                painter = painterResource(
                    id = if (checked)
                        R.drawable.ic_dynamic_island_notification_type_selected
                    else
                        R.drawable.ic_dynamic_island_notification_type_unselected
                ),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

/**
 * Life-service row that needs both the accessibility grant and the overlay grant. Missing either
 * one shows a warning; only with both present do the switch and its probe effect exist.
 */
@Composable
fun LifeServiceSwitchSettingItem(
    permissionGranted: Boolean,
    overlayGranted: Boolean,
    isOpen: Boolean,
    onSwitch: (Boolean, SwitchView) -> Unit,
) {
    val context = LocalContext.current
    if (!permissionGranted || !overlayGranted) {
        // Here extra is a string resource, while the other warning rows pass an empty extra.
        SettingItems.WarningSettingItem(
            modifier = Modifier.clickable(onClick = {
                if (!permissionGranted) {
                    // Accessibility is handled first, and the overlay screen is reached only once
                    // accessibility is granted. For example, accessibility true and overlay false
                    // opens the overlay screen, while both false opens accessibility settings.
                    AppHelper.openAccessibilitySettings(context)
                } else if (!overlayGranted) {
                    // Open the system screen for granting the draw-over-other-apps permission
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        .setData(Uri.parse("package:" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The package URI limits the overlay screen to this app.
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work when the context is not an
                    // Activity.
                    context.startActivity(intent)
                }
            }),
            icon = R.drawable.ic_life_service,
            title = stringResource(id = R.string.life_service),
            warning = stringResource(id = R.string.permission_do_not_gained),
            extra = stringResource(id = R.string.text_permission_gained),
            showArrow = true,
        )
    } else {
        // onSwitch is forwarded unchanged, so saving the flag and controlling the probe stay with
        // the caller.
        SwitchSettingItem(
            icon = R.drawable.ic_life_service,
            title = stringResource(id = R.string.life_service),
            isOpen = isOpen,
            description = stringResource(id = R.string.life_service_desc),
            onSwitch = onSwitch
        )

        // Keyed on isOpen, this runs when the switch first appears after both grants are present
        // and again each time isOpen changes, starting or stopping the probe to match isOpen.
        // While the warning row is shown, the effect is not in composition and does nothing.
        LaunchedEffect(isOpen) {
            if (isOpen) {
                AppHelper.startDynamicProbeIfEnabled(context)
            } else {
                AppHelper.stopDynamicProbe(context)
            }
        }
    }
}
