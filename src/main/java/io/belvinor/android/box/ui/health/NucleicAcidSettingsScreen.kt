/*
 * Renders the nucleic-acid settings screen as a title bar over a scrollable body with three
 * labelled sections (sampling info, sampling settings, health code settings) and a footer. Each
 * panel reads its values from activity.viewModel when it composes. Each callback is a small action
 * object that holds the activity. The dialog actions store their dialog in
 * activity.durationPicker, and the selection handlers dismiss it from there before they apply a
 * choice and refresh the widgets.
 */
package io.belvinor.android.box.ui.health

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeAccess
import app.sampling.ui.SampleTimeComponents
import app.ui2.TitleBarComposables
import com.box.picai.R

@Composable
fun NucleicAcidSettingsScreen(activity: NucleicAcidActivity) {
    // fillMaxHeight lets the weighted body below claim all the height the title bar leaves.
    Column(Modifier.fillMaxHeight()) {
        // The leading (back) click closes the activity through FinishActivityAction. The bar uses
        // the same grey as the body so the two look continuous.
        TitleBarComposables.TitleBar(
            "核酸提醒",
            backgroundColor = colorResource(R.color.color_F2F2F2),
            onLeadingClick = FinishActivityAction(activity)
        )
        // weight(1f) gives the body only the space under the title bar, and verticalScroll lets
        // the stacked panels scroll when they are taller than that space.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .background(colorResource(R.color.color_F2F2F2))
        ) {
            Text(
                "采样信息",
                Modifier.padding(start = 30.dp, top = 20.dp),
                color = ThemeAccess.currentColors().primaryText,
                fontSize = 14.sp
            )
            // The panel receives remaining time, hint text and the current interval in hours. It
            // also gets a popup action and a confirm-update action for its own controls.
            SampleTimeComponents.ValidityPeriodPanel(
                Modifier.padding(top = 10.dp).padding(horizontal = 15.dp),
                activity.viewModel.remainingMillis.value,
                activity.viewModel.timeHint.value,
                activity.viewModel.currentIntervalHours(),
                ShowAnimatedPopupAction(activity),
                ConfirmUpdateAction(activity)
            )
            Text(
                "核酸采样设置",
                Modifier.padding(start = 30.dp, top = 20.dp),
                color = ThemeAccess.currentColors().primaryText,
                fontSize = 14.sp
            )
            // The interval shown here comes from the same currentIntervalHours call as the panel
            // above, so both sections show the same value. usedCount is passed alongside it. The
            // two actions open the duration picker and the interval list dialog.
            SampleTimeComponents.SampleTimeSelector(
                Modifier.padding(top = 10.dp).padding(horizontal = 15.dp),
                activity.viewModel.currentIntervalHours(),
                activity.viewModel.usedCount.value,
                ShowDurationPickerAction(activity),
                ShowIntervalDialogAction(activity),
            )
            Text(
                "健康码设置",
                Modifier.padding(start = 30.dp, top = 20.dp),
                color = ThemeAccess.currentColors().primaryText,
                fontSize = 14.sp
            )
            // Three of the four actions open list dialogs whose handlers write healthCodeText,
            // payChannelLabel and secondaryPayLabel back into the view model. The fourth is the
            // health code app picker.
            SampleTimeComponents.CodeScanResultPanel(
                Modifier.padding(top = 10.dp).padding(horizontal = 15.dp),
                activity.viewModel.appName.value,
                activity.viewModel.healthCodeText.value,
                activity.viewModel.payChannelLabel.value,
                activity.viewModel.secondaryPayLabel.value,
                LaunchDataLoadAction(activity),
                ShowHealthCodeProviderDialog(activity),
                ShowShortcutSchemeDialog(activity),
                ShowReportSchemeDialog(activity)
            )
            // The chat-group action needs a plain Context rather than the activity, so it is read
            // from composition here.
            val context = LocalContext.current
            // Centres the footer horizontally inside the scrolling column.
            Column(Modifier.align(Alignment.CenterHorizontally).padding(top = 10.dp)) {
                Text(
                    "加入用户交流群",
                    Modifier
                        .padding(bottom = 3.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable(onClick = OpenChatGroupAction(context)),
                    color = colorResource(R.color.color_3080E9), fontSize = 14.sp
                )
                // The bottom padding keeps the last line clear of the screen edge when the body is
                // scrolled fully down.
                Text(
                    "衷心希望大家都用不上这个核酸检测提醒小组件",
                    Modifier
                        .padding(bottom = 30.dp)
                        .align(Alignment.CenterHorizontally),
                    color = ThemeAccess.currentColors().secondaryText, fontSize = 12.sp
                )
            }
        }
    }
}
