/*
 * Builds the Bluetooth headset settings screen in Compose. It provides a pill button, a row of
 * three action buttons, four dialogs, and the main settings column with its device header.
 * HeadsetSettingsContent holds no state of its own. It reads everything from its parameters and
 * sends every tap to a callback, so the caller owns all state changes. It places
 * ConnectedDeviceHeader at the top, which in turn uses IconLabelButton; ActionButtonRow appears
 * only while the headset feature is enabled. Three of the dialogs draw a card inside a full-screen
 * Dialog whose transparent backdrop dismisses on tap, and DismissDelayDialog keeps its typed text
 * as local state inside the dialog content.
 */
package app.bluetooth.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import com.box.picai.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.analytics.ClickEventBuilder
import app.analytics.EventBuilder
import app.widget10.ChannelResolver
import app.widget10.GlideImageEngine
import app.common.exportWindow
import app.common.isSquareEnabled
import app.common.openGroup
import app.common.openWebPage
import app.debug.gradientBackground
import app.debug.gradientBorder
import app.trim.VideoUtils
import app.widget.setting.BoxSettingCustomHorizontalItem
import app.switchui.DescriptionSettingItem
import app.widget.setting.IconActionButton
import app.widget.setting.IconSettingItem
import app.widget.setting.PermissionSettingItem
import app.switchui.VideoSettingItem

/**
 * Outlined pill button with a small tinted icon and a bold label. The whole padded area is the tap
 * target, and the press ripple is cut to the same 39dp rounded shape as the border.
 */
@Composable
fun IconLabelButton(
    iconRes: Int,
    name: String,
    onClick: () -> Unit
) {
    // Modifier order matters here. clip comes before clickable so the ripple stays inside the
    // rounded outline. padding comes last so the 20dp by 10dp inset lies inside both the border
    // and the tap target.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(39.dp))
            .clickable(onClick = onClick)
            .border(1.dp, colorResource(R.color.color_cccccc), RoundedCornerShape(39.dp))
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint replaces the drawable's own colours, so any icon passed in renders in the same
        // grey at a fixed 16dp.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(color = colorResource(R.color.color_4C4C4C))
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = name,
            color = colorResource(R.color.color_4d4d4d),
            fontSize = 14.sp,
            fontWeight = FontWeight(600)
        )
    }
}

/**
 * Three IconActionButtons, each with weight 1f, split the row width left after the two 10dp
 * spacers. For example, a 340dp row gives each button (340 - 20) / 3, about 106.7dp. The callbacks
 * are passed straight through; the row adds no behaviour of its own.
 */
@Composable
fun ActionButtonRow(
    modifier: Modifier = Modifier,
    onImportClick: () -> Unit,
    onSearchClick: () -> Unit,
    onExportClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconActionButton(
            Modifier.weight(1f),
            R.drawable.ic_medium_import,
            stringResource(R.string.import_from_code),
            onImportClick
        )

        Spacer(modifier = Modifier.width(10.dp))

        IconActionButton(
            Modifier.weight(1f),
            R.drawable.ic_medium_search,
            stringResource(R.string.search_window_square),
            onSearchClick
        )

        Spacer(modifier = Modifier.width(10.dp))

        IconActionButton(
            Modifier.weight(1f),
            R.drawable.ic_medium_export,
            stringResource(R.string.post_my_window),
            onExportClick
        )
    }
}

/**
 * Thin wrapper that shows InputDialogContent in a full-width Dialog. Nothing is composed while
 * visible is false, so only the caller can open or close it by changing that flag.
 */
@Composable
fun DeviceNameDialog(
    visible: Boolean,
    title: String,
    hint: String,
    onDismissRequest: () -> Unit,
    onDeviceNameConfirmClick: (String) -> Unit,
) {
    if (visible) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Cancel inside the content and a dismiss from outside both go to onDismissRequest.
            // The hint becomes the placeholder, and the confirmed String is passed unchanged to
            // onDeviceNameConfirmClick.
            InputDialogContent(onCancel = onDismissRequest, style = 0, title = title, onConfirm = onDeviceNameConfirmClick, placeholder = hint)
        }
    }
}

/**
 * Bottom sheet that asks for a dismiss delay in a single numeric text field. Its confirm button
 * hands the typed text to DismissDelayConfirm together with onConfirm. Tapping the backdrop calls
 * onDismiss, but the caller must still set show to false for the dialog to disappear.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DismissDelayDialog(
    show: Boolean,
    onConfirm: (seconds: Int) -> Unit,
    onDismiss: () -> Unit,
) {
    if (show) {
        // The context is read here, in composable scope, because composition locals cannot be read
        // inside the click lambda where the confirm step is built.
        val context1 = LocalContext.current
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // This state lives inside the Dialog content. When show turns false, the content
            // leaves composition and the text is thrown away, so every reopening starts with an
            // empty field. The holder itself, not its current string, is kept so it can be passed
            // on at tap time.
            val textState = remember { mutableStateOf("") }
            var text by textState

            // The requester is remembered so the same instance survives recompositions. It must
            // already be attached through the focusRequester modifier before requestFocus runs,
            // and the LaunchedEffect below guarantees that by running after composition.
            val focusRequester = remember { FocusRequester() }
            val keyboardController = LocalSoftwareKeyboardController.current

            // Full-screen backdrop that dismisses on any tap outside the sheet. indication is
            // null, so no ripple flashes across the screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss
                    )
            ) {
                // Sheet with a fixed 450dp height, pinned to the bottom of the backdrop. Its
                // background shape rounds only the two top corners.
                Column(
                    modifier = Modifier
                        // swallows clicks so that tapping the sheet does not dismiss the dialog
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        )
                        .fillMaxWidth()
                        .height(450.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = 20.dp,
                                topEnd = 20.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .padding(horizontal = 20.dp)
                ) {
                    Spacer(modifier = Modifier.height(30.dp))
                    Text(
                        stringResource(R.string.dialog_dismiss_delay_title),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        fontSize = 18.sp,
                        color = colorResource(R.color.dark_brown)
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(colorResource(R.color.color_F2F2F2))
                    ) {
                        // KeyboardType.Number only chooses the soft keyboard layout. The field
                        // itself still accepts any characters, including pasted ones.
                        TextField(
                            value = text,
                            onValueChange = { text = it },
                            modifier = Modifier
                                .background(
                                    colorResource(R.color.color_F2F2F2),
                                    RoundedCornerShape(12.dp)
                                )
                                .focusable()
                                .focusRequester(focusRequester)
                                .onFocusChanged { focusState ->
                                    if (focusState.isFocused) {
                                        // keyboardController is null when no controller is
                                        // available, and in that case gaining focus shows no
                                        // keyboard.
                                        keyboardController?.show()
                                    }
                                },
                            textStyle = TextStyle(
                                color = colorResource(R.color.light_brown),
                                fontSize = 14.sp
                            ),
                            placeholder = { Text(text = stringResource(R.string.dialog_dismiss_delay_hint)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Color.Black,
                                backgroundColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent
                            )
                        )
                        // Keyed on Unit, so this runs once each time the dialog content enters
                        // composition, not on every recomposition caused by typing. It moves focus
                        // into the field, which in turn triggers the keyboard through
                        // onFocusChanged.
                        LaunchedEffect(Unit) {
                            focusRequester.requestFocus()
                        }
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.dialog_confirm_text),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .clickable {
                                // Builds the confirm handler from the state holder, the callback
                                // and the context captured above, then invokes it at once. Passing
                                // the holder means the text is read at the moment of the tap.
                                DismissDelayConfirm(textState, onConfirm, context1).invoke()
                            }
                            .background(colorResource(R.color.common_confirm_button))
                            .padding(vertical = 14.dp)
                    )
                }
            }
        }
    }
}

/**
 * Information card with a title, subtitle and illustration, drawn at the bottom of a full-screen
 * Dialog. There is no visibility flag: the dialog shows whenever this function is composed, so the
 * caller decides by calling it or not. Both the close icon and the backdrop call onDismissRequest.
 */
@Composable
fun TitledInfoDialog(
    title: String,
    subtitle: String,
    @DrawableRes iconRes: Int,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismissRequest
                )
        ) {
            // The two paddings do different jobs. The first 20dp insets the white card from the
            // screen edges, and the second 20dp, applied after the background, insets the content
            // inside the card. On a 360dp-wide screen the card is 320dp wide and its content
            // 280dp.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(20.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is centred across the full width while the close icon is pinned to
                // TopEnd. This keeps the title centred on the card no matter how wide the icon is.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Image(
                        painter = painterResource(R.drawable.ic_dialog_close_with_bg),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onDismissRequest
                            )
                            .align(Alignment.TopEnd)
                    )

                    Text(
                        title,
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 18.sp,
                        color = colorResource(R.color.dark_brown)
                    )
                }
                Spacer(Modifier.height(10.dp))
                Text(
                    text = subtitle,
                    color = colorResource(R.color.medium_gray),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(17.dp))
                // The ConstraintLayout holds a single image and only serves to centre it
                // horizontally in the column.
                ConstraintLayout(
                    modifier = Modifier.align(alignment =
                        Alignment.CenterHorizontally)
                ) {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Main scrolling settings column, driven entirely by its parameters. It always shows the device
 * header, the enable switch, and the add-widget item. Everything else, including the fault-check
 * chip, trial banner, square buttons, permission, media, voice, stability, background, name and
 * dynamic island rows, appears only when isEnabled is true, plus each row's own condition. Every
 * tap calls the matching callback or a helper, and nothing is changed locally.
 */
@Composable
fun HeadsetSettingsContent(
    modifier: Modifier = Modifier,
    settingUiState: BluetoothSettingUiState,
    deviceName: String,
    customDeviceName: String,
    hasPermission: Boolean,
    showVoiceSetting: Boolean,
    isEnabled: Boolean,
    showOneTips: Boolean,
    isDynamicIslandOpen: Boolean,
    onSwitchToggle: (Boolean) -> Unit,
    showHeadsetDialog: () -> Unit,
    onUploadClick: () -> Unit,
    onUploadAudioClick: (String) -> Unit,
    onPermissionClick: () -> Unit,
    onCustomDeviceName: () -> Unit,
    onPreviewClick: () -> Unit,
    onAddWidgetClick: () -> Unit,
    onAddvancedSettingClick: () -> Unit,
    showTrail: Boolean,
    trailText: String,
    onTrailClick: () -> Unit,
    backgroundDesc: String,
    onBackgroundClick: () -> Unit,
    onDynamicIslandClick: () -> Unit,
    onBackgroundPermissionClick: () -> Unit,
    onImportClick: () -> Unit,
    updateEnhancedStabilityIsClicked: (Boolean) -> Unit,
    onMatchingModeClick: () -> Unit
) {
    // verticalScroll comes after the horizontal padding, so the scrolling content stays within the
    // 20dp side margins. The scroll position is remembered only for as long as this column stays
    // in composition.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White)
            .padding(horizontal = 20.dp)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        // Captured in composable scope so the click lambdas below can use it, since they cannot
        // read LocalContext themselves.
        val context = LocalContext.current

        // The inner Box overlays the header, so the group icon and the fault-check chip sit 20dp
        // from the top of the header instead of taking up their own vertical space.
        Box(Modifier.fillMaxWidth()) {
            ConnectedDeviceHeader(
                settingUiState,
                deviceName,
                Modifier.align(Alignment.Center),
                showHeadsetDialog,
                onPreviewClick,
                onAddvancedSettingClick
            )

            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .align(Alignment.TopCenter)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_bluetooth_group),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(22.dp)
                        .clickable {
                            // On a non-official channel the icon opens a fixed web page; otherwise
                            // it calls openGroup. The choice is made at tap time through
                            // ChannelResolver.
                            if (!ChannelResolver.isOfficialChannel()) {
                                openWebPage(context, "https://pd.qq.com/s/example", false, true)
                            } else {
                                openGroup(context)
                            }
                        }
                )

                // The fault-check chip is only composed while the feature is enabled, and tapping
                // it calls onMatchingModeClick.
                if (isEnabled) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .border(
                                BorderStroke(0.5.dp, colorResource(R.color.color_87807D)),
                                RoundedCornerShape(12.dp)
                            )
                            .clickable { onMatchingModeClick() }
                            .padding(horizontal = 10.dp, vertical = 3.dp)
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_bluetooth_trouble),
                            contentDescription = null,
                            modifier = Modifier
                                .size(12.dp)
                                .align(Alignment.CenterVertically)
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Text(
                            text = "故障检测",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = colorResource(R.color.color_87807D),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }

        // Computed once so that the banner and the switch's gradient border always agree. For
        // example, showTrail true with isEnabled false gives no banner and a plain switch.
        val showTrailBanner = showTrail && isEnabled
        if (showTrailBanner) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .gradientBackground()
                    .clickable { onTrailClick() }
                    .padding(vertical = 8.dp)
            ) {
                Text(
                    text = trailText,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }

        val switchTitle = stringResource(R.string.bluetooth_headset_switch)
        // The switch shows isEnabled. Its change lambda ignores the second argument and reacts
        // only to the new checked value.
        IconSettingItem(
            modifier = if (showTrailBanner) Modifier.gradientBorder() else Modifier,
            icon = R.drawable.ic_bluetooth_switch,
            title = switchTitle,
            checked = isEnabled
        ) { checked, _ ->
            if (checked) {
                // The new value is passed on before the analytics event is built. Each direction
                // sends a click event under its own event name.
                onSwitchToggle(true)
                val callback: (EventBuilder) -> Unit = {}
                val event = EventBuilder(null, null, ClickEventBuilder("enable_bluetooth_headset_alert_window"))
                callback(event)
                event.send()
            } else {
                onSwitchToggle(false)
                val callback: (EventBuilder) -> Unit = {}
                val event = EventBuilder(null, null, ClickEventBuilder("turn_off_bluetooth_headset_alert_window"))
                callback(event)
                event.send()
            }
        }

        if (isEnabled) {
            // Read here because the export lambda runs outside composition and cannot read
            // LocalLifecycleOwner. exportWindow receives this owner's lifecycle at the moment of
            // the tap.
            val lifecycleOwner = LocalLifecycleOwner.current
            // The import, search and export buttons need both the enabled feature and
            // isSquareEnabled(context) returning true.
            if (isSquareEnabled(context)) {
                Spacer(modifier = Modifier.height(15.dp))
                // Search opens a fixed web page. Export passes publishWindow a lambda that
                // captures settingUiState as it was when this composition ran, so a later state is
                // only seen after a recomposition.
                ActionButtonRow(
                    onImportClick = onImportClick,
                    onSearchClick = {
                        openWebPage(context, "https://h5.vendor.example/app-h5/earphone/square", false, true)
                    },
                    onExportClick = {
                        val lifecycle = lifecycleOwner.lifecycle
                        exportWindow(context, lifecycle) { publishWindow(context, settingUiState) }
                    }
                )
            }

            // The permission tip and item are composed only while hasPermission is false, and
            // tapping the item calls onPermissionClick.
            if (!hasPermission) {
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = stringResource(R.string.bluetooth_headset_setting_essential_permission_tips),
                    color = colorResource(R.color.color_87807D),
                    fontSize = 14.sp
                )
                Spacer(modifier = Modifier.height(10.dp))
                PermissionSettingItem(
                    Modifier.clickable(onClick = onPermissionClick),
                    R.drawable.ic_headset,
                    stringResource(R.string.bluetooth_headset_setting_essential_permission),
                    stringResource(R.string.permission_do_not_gained),
                    stringResource(R.string.permission_do_gained),
                    !hasPermission
                )
            }

            Spacer(modifier = Modifier.height(15.dp))
            // The third argument is true only when windowType equals "window_type_video" and
            // videoPath is not empty. For example, a video window type with an empty path passes
            // false. The duration string is still computed from videoPath in every case.
            VideoSettingItem(
                Modifier.clickable(onClick = onUploadClick),
                !settingUiState.hasUpload(),
                settingUiState.hasVideoOrImage(),
                settingUiState.windowType == "window_type_video" && settingUiState.videoPath.isNotEmpty(),
                VideoUtils.formatDuration(settingUiState.videoPath)
            )
            Spacer(modifier = Modifier.height(15.dp))

            // The voice row appears only when showVoiceSetting is true. Its description switches
            // between the not-added and added strings based on whether voicePath is empty.
            if (showVoiceSetting) {
                val voiceTitle = stringResource(R.string.bluetooth_headset_add_voice)
                val voiceDesc = if (settingUiState.voicePath.isEmpty()) {
                    stringResource(R.string.bluetooth_headset_not_added)
                } else {
                    stringResource(R.string.bluetooth_headset_added)
                }
                DescriptionSettingItem(
                    Modifier.clickable {
                        // Opens PictureSelector's gallery limited to audio: camera entry hidden,
                        // at most one item, paged loading, and Glide as the image engine. The
                        // record-audio interceptor is an empty lambda.
                        PictureSelector.create(context)
                            .openGallery(SelectMimeType.ofAudio())
                            .isDisplayCamera(false)
                            .setMaxSelectNum(1)
                            .isPageStrategy(true)
                            .setImageEngine(GlideImageEngine.Holder.INSTANCE)
                            .setRecordAudioInterceptListener { _, _ -> }
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: ArrayList<LocalMedia>?) {
                                    // Only the first selected item is used. A null or empty result
                                    // calls nothing; otherwise that item's realPath goes to
                                    // onUploadAudioClick.
                                    result?.firstOrNull()?.let { onUploadAudioClick(it.realPath) }
                                }

                                // Cancelling the picker leaves everything unchanged and fires no
                                // callback.
                                override fun onCancel() {}
                            })
                    },
                    R.drawable.ic_bluetooth_audio,
                    voiceTitle,
                    voiceDesc
                )
                Spacer(modifier = Modifier.height(15.dp))
            }

            // The click first reports the item as clicked through
            // updateEnhancedStabilityIsClicked(true), then calls onBackgroundPermissionClick, in
            // that order.
            BoxSettingCustomHorizontalItem(
                modifier = Modifier.clickable {
                    updateEnhancedStabilityIsClicked(true)
                    onBackgroundPermissionClick()
                },
                icon = R.drawable.ic_enhanced_stability,
                title = stringResource(R.string.set_bluetooth_background_permission)
            ) {
                // The badge image is shown only while showOneTips is true; otherwise the trailing
                // slot is empty.
                if (showOneTips) {
                    Image(
                        painter = painterResource(R.drawable.ic_one_tips),
                        contentDescription = null
                    )
                }
            }

            // Background selection is offered only when the state holds a video or an image, and
            // backgroundDesc comes from the caller as is.
            if (settingUiState.hasVideoOrImage()) {
                Spacer(modifier = Modifier.height(15.dp))
                DescriptionSettingItem(
                    Modifier.clickable(onClick = onBackgroundClick),
                    R.drawable.ic_bluetooth_image_type_theme,
                    stringResource(R.string.bluetooth_headset_background_selection),
                    backgroundDesc
                )
            }

            Spacer(modifier = Modifier.height(15.dp))
            // An empty custom name falls back to the connected device name. For example,
            // customDeviceName "" with deviceName "Buds" shows "Buds".
            DescriptionSettingItem(
                Modifier.clickable(onClick = onCustomDeviceName),
                R.drawable.ic_bluetooth_name,
                stringResource(R.string.bluetooth_headset_custom_name),
                if (customDeviceName.isEmpty()) deviceName else customDeviceName
            )

            Spacer(modifier = Modifier.height(15.dp))
            val islandTitle = stringResource(R.string.text_music_dynamic_island)
            // The description only mirrors isDynamicIslandOpen. The toggle itself happens in the
            // caller through onDynamicIslandClick.
            val islandDesc = if (isDynamicIslandOpen) {
                stringResource(R.string.text_opened)
            } else {
                stringResource(R.string.text_closed)
            }
            DescriptionSettingItem(
                Modifier.clickable(onClick = onDynamicIslandClick),
                R.drawable.ic_bluetooth_dynamic_island,
                islandTitle,
                islandDesc
            )
        }

        // Outside the isEnabled branch, so the add-widget item is shown even while the feature is
        // switched off. Its description is always empty.
        Spacer(modifier = Modifier.height(15.dp))
        DescriptionSettingItem(
            Modifier.clickable(onClick = onAddWidgetClick),
            R.drawable.ic_window,
            stringResource(R.string.bluetooth_headset_add_widget),
            ""
        )
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Header showing the headset illustration, the matched device name with a device-picker icon, and,
 * while settingUiState.enable is true, the preview and advanced-setting pill buttons. Every action
 * is forwarded to a callback.
 */
@Composable
fun ConnectedDeviceHeader(
    settingUiState: BluetoothSettingUiState,
    deviceName: String,
    modifier: Modifier = Modifier,
    showHeadsetDialog: () -> Unit,
    showPreviewDialog: () -> Unit,
    onAdvancedSettingClick: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(30.dp))

        Image(
            painter = painterResource(id = R.drawable.ill_bluetooth_headset_model),
            contentDescription = null,
            modifier = Modifier
                .size(width = 160.dp, height = 130.dp)
                .align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Built from context.getString, a space, and deviceName. An empty deviceName leaves
            // the label followed by a trailing space.
            Text(
                text = context.getString(R.string.bluetooth_matched)
                        + " "
                        + deviceName,
                color = Color.Black,
                fontSize = 16.sp
            )

            Spacer(modifier = Modifier.width(width = 8.dp))

            // Tapping the picker icon calls showHeadsetDialog; the text beside it is not
            // clickable.
            Image(
                painter = painterResource(id = R.drawable.ic_bluetooth_choose),
                contentDescription = null,
                modifier = Modifier
                    .clickable(onClick = showHeadsetDialog)
            )
        }

        // This reads settingUiState.enable, not the isEnabled flag the parent uses for its own
        // rows, so the two can differ if the caller passes values that disagree.
        if (settingUiState.enable) {
            Spacer(modifier = Modifier.height(20.dp))

            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                IconLabelButton(
                    iconRes = R.drawable.ic_upload_play,
                    name = stringResource(R.string.head_set_window_preview),
                    onClick = showPreviewDialog
                )

                Spacer(modifier = Modifier.width(20.dp))

                IconLabelButton(
                    iconRes = R.drawable.ic_bluetooth_setting,
                    name = stringResource(R.string.head_set_advanced_setting),
                    onClick = onAdvancedSettingClick
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Bottom sheet listing text options. Tapping an option reports its index and then dismisses. It
 * has an optional tutorial illustration above the list and an optional clear row below it. The
 * backdrop and close icon dismiss; taps on the sheet itself are swallowed.
 */
@Composable
fun OptionListDialog(
    showClear: Boolean = false,
    onDismissRequest: () -> Unit,
    title: String,
    @DrawableRes iconRes: Int? = null,
    options: List<String>,
    onItemClick: (Int) -> Unit,
    onClear: () -> Unit
) {
    // Captured for openTutorial, which runs inside a click lambda where LocalContext cannot be
    // read.
    val context = LocalContext.current
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismissRequest
                )
        ) {
            // clip comes before background so the white fill gets the rounded top corners. The
            // 34dp bottom padding keeps the last row clear of the screen's bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(Color.White)
                    // swallows clicks so that tapping the sheet does not dismiss the dialog
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}
                    )
                    .padding(horizontal = 20.dp)
                    .padding(top = 20.dp, bottom = 34.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is centred across the full width while the 24dp close icon sits at
                // CenterEnd, so the title stays centred whether or not the icon is there.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = title,
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 18.sp,
                        color = colorResource(R.color.dark_brown)
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_dialog_close_with_bg),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onDismissRequest
                            )
                            .align(Alignment.CenterEnd)
                    )
                }
                // The illustration is shown only when iconRes is not null. FillWidth scales it to
                // the sheet width and keeps its aspect ratio, and tapping it calls openTutorial.
                if (iconRes != null) {
                    Spacer(modifier = Modifier.height(20.dp))
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { openTutorial(context) },
                        contentScale = ContentScale.FillWidth
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))

                // Each row reports its position in options. Tapping the second of ["A", "B"] calls
                // onItemClick(1) and then onDismissRequest, in that order. An empty list draws no
                // rows. The bottom padding comes before clip, so the 10dp gap lies outside both
                // the grey pill and its tap area.
                options.forEachIndexed { index, item ->
                    Text(
                        text = item,
                        fontSize = 16.sp,
                        color = colorResource(R.color.dark_brown),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 10.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(color = colorResource(R.color.color_F2F2F2))
                            .clickable {
                                onItemClick(index)
                                onDismissRequest()
                            }
                            .padding(vertical = 14.dp)
                    )
                }

                // The clear row is outlined rather than filled. It calls only onClear and does not
                // dismiss, so the caller decides whether the sheet stays open.
                if (showClear) {
                    Text(
                        text = stringResource(R.string.text_clear_save_content),
                        fontSize = 16.sp,
                        color = colorResource(R.color.dark_brown),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .border(
                                width = 1.dp,
                                shape = RoundedCornerShape(12.dp),
                                color = colorResource(R.color.color_cccccc))
                            .clickable(onClick = onClear)
                            .padding(vertical = 14.dp)
                    )
                    // Extra space added only below the clear row; without it the sheet ends with
                    // the 34dp bottom padding.
                    Spacer(modifier = Modifier.height(30.dp))
                }
            }
        }
    }
}
