/*
 * Builds the Compose permission settings screen. PermissionSettingPage uses its type string to
 * pick the title, scrolling and sections. PermissionSettingNecessityItems and
 * PermissionSettingSystemItems stack rows made with PermissionSettingCustomHorizontalItem, and
 * each row's trailing PermissionStatusIcon is chosen by a nullable granted flag. Those flags are
 * read from WidgetStateViewModel state values during composition, so rows recompose when the
 * values change. In background mode, PermissionSettingBottomBar tracks a remembered FlowStep that
 * the sheet dialog's actions receive, and it swaps its buttons based on that step.
 */
package app.permission.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.debug.gradientBackground
import app.dialog2.BackgroundPermissionContentSpanBuilder
import app.dialog2.BgPermissionDialogCreator
import app.dialog2.BackgroundPermissionDialogSetupAlt
import app.dialog2.ClearCacheThenDismissAction
import app.dialog2.IgnoreBatteryOptContentSpanBuilder
import app.dialog2.ShowBackgroundPermissionDialogAction
import app.dialog2.ShowBatteryPermissionDialogAction
import app.dialog2.ShowPermissionDialogAction
import app.dialog2.PermissionDialogs
import e4.coloredShadow
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView
import app.task.SheetDialog
import app.viewmodel2.WidgetStateViewModel
import app.widget6.BoxWidgetManager
import app.widget6.WidgetHelper
import app.widget10.AppHelper
import app.widget10.SettingsStore
import app.ui2.TitleBar

/**
 * Shared row layout: a weighted column holds the icon, the title and an optional subtitle, and the
 * caller's content slot is placed after it at its natural width. The row takes no click handling
 * of its own; callers add it through modifier.
 */
@Composable
fun PermissionSettingRowItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String = "",
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column only the width that content() leaves, so a long title
        // is ellipsized instead of pushing the trailing icon out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(Color(0xFF6B728E))
                )
                // The 24.dp icon plus this 10.dp gap is the 34.dp offset that the subtitle's start
                // padding repeats, so the subtitle lines up under the title text; change both
                // numbers together.
                Spacer(modifier = Modifier.width(10.dp))
                Text(
                    text = title,
                    color = colorResource(id = R.color.dark_brown),
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textAlign = TextAlign.Start
                )
            }

            // An empty subtitle, the default, drops both the text and its 6.dp spacer, so
            // title-only rows stay compact.
            if (subtitle.isNotEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(start = 34.dp, end = 30.dp),
                    color = colorResource(id = R.color.color_87807D),
                    fontSize = 12.sp
                )
            }
        }

        content()
    }
}

/**
 * Picks one of three drawables from a tri-state flag and draws it at 18.dp. Rows whose state is
 * not tracked pass null and get the arrow; true and false get the grant and no-grant drawables.
 */
@Composable
fun PermissionStatusIcon(
    modifier: Modifier = Modifier,
    granted: Boolean? = null
) {
    val iconRes = when (granted) {
        null -> R.drawable.ic_arrow_right
        true -> R.drawable.ic_permission_setting_grant
        false -> R.drawable.ic_permission_setting_no_grant
    }
    Image(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier.size(18.dp)
    )
}

/**
 * Adds click handling to a row: when granted is true, a click only shows the permission-gained
 * toast and onClick never runs; false and null both call onClick. The trailing icon follows the
 * same granted value.
 */
@Composable
fun PermissionSettingCustomHorizontalItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String = "",
    granted: Boolean? = null,
    onClick: () -> Unit
) {
    // Read during composition because CompositionLocals cannot be read inside the non-composable
    // clickable lambda, which instead captures this context.
    val context = LocalContext.current
    PermissionSettingRowItem(
        modifier = modifier.clickable {
            when (granted) {
                true -> ToastUtils.showShort(context.getString(R.string.text_permission_gained))
                else -> onClick()
            }
        },
        iconRes = iconRes,
        title = title,
        subtitle = subtitle,
        content = { PermissionStatusIcon(granted = granted) }
    )
}

/**
 * Only the exact string "type_necessity" selects necessity mode; any other type, including an
 * empty one, gives background mode. The accessibility flag passed to the system section equals
 * necessity, so the accessibility row appears once, in the necessity card in that mode and in the
 * system card otherwise.
 */
@Composable
fun PermissionSettingPage(
    type: String,
    onFinish: () -> Unit,
    dialogShown: Boolean = false,
    onBackgroundPermissionFinished: () -> Unit
) {
    val necessity = type == "type_necessity"
    Column {
        TitleBar(
            title = stringResource(
                if (necessity) R.string.permission_setting_page_title
                else R.string.permission_setting_page_background_title
            ),
            onBackClick = onFinish
        )
        Spacer(modifier = Modifier.height(15.dp))
        // The page scrolls only in necessity mode. A vertical scroll would give the children
        // unbounded height, and then the bottom bar's fillMaxHeight box could not stretch to place
        // its buttons at the bottom.
        var contentModifier: Modifier = Modifier
        if (necessity) {
            contentModifier = contentModifier.verticalScroll(rememberScrollState())
        }
        Column(
            modifier = contentModifier
                .fillMaxSize()
                .background(Color.White)
                .padding(horizontal = 20.dp)
        ) {
            if (necessity) {
                // viewModel() without a key returns the same WidgetStateViewModel for the same
                // ViewModelStoreOwner, so both sections and the bottom bar read one shared state
                // instance.
                PermissionSettingNecessityItems(viewModel())
                Spacer(modifier = Modifier.height(20.dp))
            }
            PermissionSettingSystemItems(accessibility = necessity, viewModel())
            if (!necessity) {
                PermissionSettingBottomBar(
                    dialogShown = dialogShown,
                    onBackgroundPermissionFinished = onBackgroundPermissionFinished
                )
            }
        }
    }
}

/**
 * Bottom actions for background mode. permissionState starts at FIRST and is passed to the
 * dialog's actions, which can move it. The bar shows one button for any step other than CONTINUE,
 * and tips plus continue and skip buttons at CONTINUE.
 */
@Composable
fun PermissionSettingBottomBar(
    dialogShown: Boolean = false,
    onBackgroundPermissionFinished: () -> Unit,
    viewModel: WidgetStateViewModel = viewModel()
) {
    // remember keeps the step across recompositions only; it is not saved, so leaving the
    // composition resets the flow to FIRST.
    val permissionState = remember { mutableStateOf(FlowStep.FIRST) }
    val context = LocalContext.current
    //Lambda，显示权限对话框
    val showPermissionDialogLambda = {
        val stateChangeAction = FinishAction(permissionState)
        val selectDialogs = ContinueAction(permissionState)
        val backgroundPermissionDialogView = BackgroundPermissionDialogView(context)
        val sheetParams = SheetDialog.SheetParams().apply {
            // The creator configures the sheet params with the view before SheetDialog is
            // constructed from them; the view's texts and listeners are assigned afterwards inside
            // apply, where this is the dialog.
            BgPermissionDialogCreator(backgroundPermissionDialogView).invoke(this)
        }
        SheetDialog(context, sheetParams).apply {
            backgroundPermissionDialogView.topImageRes = R.drawable.ill_dialog_ignore_tips
            // 确认按钮文案
            backgroundPermissionDialogView.confirmString =
                context.getString(R.string.dialog_permission_background_confirm_6)
            // 确认的点击事件
            backgroundPermissionDialogView.confirmClickListener = ClearCacheThenDismissAction(
                context, this, stateChangeAction, selectDialogs
            )
            // 标题
            backgroundPermissionDialogView.title =
                backgroundPermissionDialogView.context.getString(R.string.dialog_permission_background_title1)
            // 取消的点击事件
            backgroundPermissionDialogView.cancelClickListener =
                ShowBackgroundPermissionDialogAction(
                    context, this, stateChangeAction, selectDialogs
                )
            // 内容 SpannableStringBuilder
            backgroundPermissionDialogView.contentSpanBuilder = IgnoreBatteryOptContentSpanBuilder(
                context, backgroundPermissionDialogView
            )
            // Runs only after the image, texts, both listeners and the span builder have been
            // assigned, so the view is refreshed with the complete set before show().
            backgroundPermissionDialogView.refreshViews()
            // 显示弹窗
            show()
        }
    }

    // Opens the dialog automatically when the view model requests it and the caller has not
    // reported it as already shown. The flag is cleared first so that the next recomposition does
    // not open a second sheet.
    if (viewModel.isVisible.value && !dialogShown) {
        viewModel.isVisible.value = false
        showPermissionDialogLambda()
    }
    // For example, FIRST shows the first-use label and opens the dialog, any other non-CONTINUE
    // step shows the success label and finishes, and CONTINUE falls through to the else branch.
    if (permissionState.value != FlowStep.CONTINUE) {
        Box(modifier = Modifier.fillMaxHeight().padding(bottom = 40.dp)) {
            Text(
                text = stringResource(
                    if (permissionState.value == FlowStep.FIRST) R.string.permission_setting_bottom_btn_first_use
                    else R.string.permission_setting_bottom_btn_success
                ),
                modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).clip(RoundedCornerShape(12.dp))
                    .gradientBackground().clickable {
                        // The step is read at click time, not when composed, so a change made by a
                        // dialog action decides what the same button does next.
                        if (permissionState.value == FlowStep.FIRST) {
                            showPermissionDialogLambda()
                        } else {
                            // Finish sequence: store false under the tips key, refresh every
                            // widget, start the service, then hand control back through the
                            // callback. The skip button repeats the same four steps, so keep both
                            // copies in step.
                            SettingsStore.getKv().encode("key_miui_background_tips_dialog_need_show", false)
                            BoxWidgetManager.refreshAllWidgets()
                            WidgetHelper.startService(context)
                            onBackgroundPermissionFinished()
                        }
                    }.padding(vertical = 14.dp),
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    } else {
        // In the CONTINUE step the tips text sits above the buttons, which are pushed to the
        // bottom by the full-height box below.
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.permission_setting_bottom_tips),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            color = colorResource(id = R.color.color_9F9D9C),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        // fillMaxHeight plus BottomCenter alignment places the continue and skip pair 40.dp above
        // the bottom of the remaining space.
        Box(modifier = Modifier.fillMaxHeight().padding(bottom = 40.dp), contentAlignment = Alignment.BottomCenter) {
            Column {
                Text(
                    text = stringResource(R.string.permission_setting_bottom_btn_continue),
                    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                        .gradientBackground().clickable {
                            // Continue reopens the same background dialog with the same
                            // permissionState, so the step stays CONTINUE until one of its actions
                            // changes it.
                            showPermissionDialogLambda()
                        }.padding(vertical = 14.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.permission_setting_bottom_btn_skip),
                    modifier = Modifier.fillMaxWidth().clickable {
                        SettingsStore.getKv().encode("key_miui_background_tips_dialog_need_show", false)
                        BoxWidgetManager.refreshAllWidgets()
                        WidgetHelper.startService(context)
                        onBackgroundPermissionFinished()
                    },
                    color = colorResource(id = R.color.color_87807D),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Background-permission card. Passing true for accessibility hides the accessibility row, because
 * the necessity card already shows it. Battery grant status comes from viewModel.isEmpty. The
 * auto-start and lock rows pass null, so they always show the arrow and their click always runs.
 */
@Composable
fun PermissionSettingSystemItems(
    accessibility: Boolean,
    viewModel: WidgetStateViewModel = viewModel()
) {
    val context = LocalContext.current

    // Section header: the orange title and the grey tips share one line, and each is cut to a
    // single ellipsized line.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 5.dp)) {
        Text(
            text = stringResource(R.string.permission_setting_background_title),
            color = colorResource(id = R.color.box_orange),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Start
        )
        // 中间的间距
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(R.string.permission_setting_background_tips),
            color = colorResource(id = R.color.color_87807D),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Start
        )
    }

    Spacer(modifier = Modifier.height(10.dp))
    // Modifier order matters: the shadow is drawn before the clip so it stays outside the rounded
    // shape, the clip comes before the background so the white fill takes the 12.dp corners, and
    // the padding comes last so the rows sit 15.dp inside the white area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .coloredShadow(Color.Black, 12.dp, 20.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(15.dp)
    ) {
        if (!accessibility) {
            PermissionSettingCustomHorizontalItem(
                iconRes = R.drawable.ic_permission_setting_accessibility,
                title = stringResource(R.string.permission_setting_accessibility_title),
                subtitle = stringResource(R.string.permission_setting_accessibility_content),
                onClick = { AppHelper.openAccessibilitySettings(context) },
                granted = viewModel.isLoggedIn.value
            )
            // Rows are separated by 15.dp, a 0.5.dp divider and 15.dp, about 30.5.dp in all; the
            // same pattern repeats between every pair of rows here and in the necessity card.
            Spacer(modifier = Modifier.height(15.dp))
            Divider(color = colorResource(id = R.color.black_ar20), thickness = 0.5.dp)
            Spacer(modifier = Modifier.height(15.dp))
        }
        PermissionSettingCustomHorizontalItem(
            iconRes = R.drawable.ic_permission_setting_battery_opt,
            title = stringResource(R.string.permission_setting_battery_opt_title),
            subtitle = stringResource(R.string.permission_setting_battery_opt_content),
            onClick = { AppHelper.requestBatteryOptimization(context) },
            granted = viewModel.isEmpty.value
        )
        Spacer(modifier = Modifier.height(15.dp))
        Divider(color = colorResource(id = R.color.black_ar20), thickness = 0.5.dp)
        Spacer(modifier = Modifier.height(15.dp))
        PermissionSettingCustomHorizontalItem(
            iconRes = R.drawable.ic_permission_setting_auto_start,
            title = stringResource(R.string.permission_setting_autostart_title),
            subtitle = stringResource(R.string.permission_setting_autostart_content),
            onClick = { AppHelper.openAutoStartSettings(context) },
            granted = null
        )
        Spacer(modifier = Modifier.height(15.dp))
        Divider(color = colorResource(id = R.color.black_ar20), thickness = 0.5.dp)
        Spacer(modifier = Modifier.height(15.dp))
        // The lock row builds its own sheet with the alternate setup and different actions. It
        // receives no FlowStep state, so it never changes the bottom bar's step.
        PermissionSettingCustomHorizontalItem(
            iconRes = R.drawable.ic_permission_setting_lock,
            title = stringResource(R.string.permission_setting_lock_title),
            subtitle = stringResource(R.string.permission_setting_lock_content),
            onClick = {
                val backgroundPermissionDialogView = BackgroundPermissionDialogView(context)
                val sheetParams = SheetDialog.SheetParams().apply {
                    // Fills the sheet params before the dialog exists, as in the bottom bar, but
                    // through the alternate setup class.
                    BackgroundPermissionDialogSetupAlt(backgroundPermissionDialogView).invoke(this)
                }
                SheetDialog(context, sheetParams).apply {
                    // 确认的点击事件
                    backgroundPermissionDialogView.confirmClickListener =
                        ShowPermissionDialogAction(context, this)
                    // 取消的点击事件
                    backgroundPermissionDialogView.cancelClickListener =
                        ShowBatteryPermissionDialogAction(context, this)
                    // 标题
                    backgroundPermissionDialogView.title =
                        backgroundPermissionDialogView.context.getString(R.string.dialog_permission_background_title2_single)
                    // 内容 SpannableStringBuilder
                    backgroundPermissionDialogView.contentSpanBuilder = BackgroundPermissionContentSpanBuilder(
                        context,
                        backgroundPermissionDialogView
                    )
                    // Called after the listeners, title and span builder are set, and before
                    // show(), matching the order used in the bottom bar.
                    backgroundPermissionDialogView.refreshViews()
                    // 显示弹窗
                    show()
                }
            },
            granted = null
        )
    }
}

/**
 * Required-permission card, shown only in necessity mode: accessibility, overlay and notification
 * rows. Their grant flags come from isLoggedIn, isRefreshing and hasError, and each is read
 * through .value, so the card recomposes when they change.
 */
@Composable
fun PermissionSettingNecessityItems(
    viewModel: WidgetStateViewModel = viewModel()
) {
    val context = LocalContext.current
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(start = 5.dp)) {
        Text(
            text = stringResource(R.string.permission_setting_necessity_title),
            color = colorResource(id = R.color.box_orange),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            textAlign = TextAlign.Start
        )
    }

    Spacer(modifier = Modifier.height(10.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .coloredShadow(Color.Black, 12.dp, 20.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(15.dp)
    ) {
        PermissionSettingCustomHorizontalItem(
            iconRes = R.drawable.ic_permission_setting_accessibility,
            title = stringResource(R.string.permission_setting_accessibility_title),
            subtitle = stringResource(R.string.permission_setting_accessibility_content),
            onClick = { AppHelper.openAccessibilitySettings(context) },
            granted = viewModel.isLoggedIn.value
        )
        Spacer(modifier = Modifier.height(15.dp))
        Divider(color = colorResource(id = R.color.black_ar20), thickness = 0.5.dp)
        Spacer(modifier = Modifier.height(15.dp))
        PermissionSettingCustomHorizontalItem(
            iconRes = R.drawable.ic_permission_setting_alert_window,
            title = stringResource(R.string.permission_setting_alert_window_title),
            subtitle = stringResource(R.string.permission_setting_alert_window_content),
            onClick = { AppHelper.openOverlaySettings(context) },
            granted = viewModel.isRefreshing.value
        )
        Spacer(modifier = Modifier.height(15.dp))
        Divider(color = colorResource(id = R.color.black_ar20), thickness = 0.5.dp)
        Spacer(modifier = Modifier.height(15.dp))
        // Unlike the other rows, the notification row does not call AppHelper; its click goes to
        // PermissionDialogs.showNotificationServiceDialog with the captured context.
        PermissionSettingCustomHorizontalItem(
            iconRes = R.drawable.ic_permission_setting_notification,
            title = stringResource(R.string.permission_setting_notification_title),
            subtitle = stringResource(R.string.permission_setting_notification_content),
            onClick = { PermissionDialogs.showNotificationServiceDialog(context) },
            granted = viewModel.hasError.value
        )
    }
}
