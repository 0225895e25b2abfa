/*
 * Builds the settings screen for a birth widget in Compose: a title bar that closes the activity,
 * then a ResultPanel fed with preview images drawn by one remembered BirthWidget. The size family
 * in activity.widgetData picks small or medium drawing and the panel's dimensions. The style and
 * mode held in BirthdayViewModel pick which images are drawn and whether the style counts as VIP.
 * The same view model goes to SetSelectedValueAction and ConfirmSaveAction, so choices made in the
 * panel change the state this composable reads on its next recomposition.
 */
package io.belvinor.android.box.ui.birth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ui.birthday.BirthdayViewModel
import app.ui2.TitleBar
import app.explore.handler.ExploreWidgetManager
import selector.rememberModeState
import selector.currentMode
import app.ui.theme.LocalColors as LocalAppColors
import app.compose.image.BirthWidget
import widget.ResultPanel

/**
 * Holds the activity so the composable can read its widgetData and entryId and finish it; invoking
 * the instance emits the whole screen.
 */
class BirthSettingContent(val activity: BirthSettingActivity) {
    @Composable
    operator fun invoke() {
        // viewModel() scopes the instance to the current ViewModelStoreOwner, so recompositions
        // get the same BirthdayViewModel that the two panel actions receive.
        val birthdayViewModel: BirthdayViewModel = viewModel()
        Column(modifier = Modifier.background(color = LocalAppColors.current.color16)) {
            TitleBar("", backgroundColor = LocalAppColors.current.color16) {
                activity.finish()
            }
            // Remembered so one BirthWidget is reused across recompositions.
            val birthWidget: BirthWidget =
                remember { BirthWidget() }
            val context = LocalContext.current

            // birth 组件尺寸
            val (widgetsList, containerWidth, containerHeight) =
                if (activity.widgetData?.widgetFamily == "small") {
                    // The small family gets four previews, indices 0 to 3, in a 90 by 90 dp box;
                    // any other family takes the medium branch.
                    Triple(
                        first =
                        listOf(
                            birthWidget.drawSmall(
                                context,
                                0,
                                birthdayViewModel.selectedMode,
                                true
                            ),
                            birthWidget.drawSmall(
                                context,
                                1,
                                birthdayViewModel.selectedMode,
                                true
                            ),
                            birthWidget.drawSmall(
                                context,
                                2,
                                birthdayViewModel.selectedMode,
                                true
                            ),
                            birthWidget.drawSmall(
                                context,
                                3,
                                birthdayViewModel.selectedMode,
                                true
                            )
                        ),
                        second = 90.dp,
                        third = 90.dp,
                    )
                } else {
                    // Medium gets three previews, indices 0 to 2, in a 174 dp wide box whose
                    // height 180f / 2 works out to 90 dp. This list is not inside remember, so
                    // every recomposition draws it again with the current selectedMode.
                    Triple(
                        first =
                        listOf(
                            birthWidget.drawMedium(
                                context,
                                0,
                                birthdayViewModel.selectedMode,
                                true
                            ),
                            birthWidget.drawMedium(
                                context,
                                1,
                                birthdayViewModel.selectedMode,
                                true
                            ),
                            birthWidget.drawMedium(
                                context,
                                2,
                                birthdayViewModel.selectedMode,
                                true
                            )
                        ),
                        second = 174.dp,
                        third = (180f / 2).dp,
                    )
                }

            // The also block runs on every recomposition, so the view model is set to whatever
            // currentMode the remembered state holds.
            val modeState = rememberModeState(birthdayViewModel.selectedMode).also {
                birthdayViewModel.updateMode(it.currentMode)
            }
            // Keyed on style and mode, so these images are redrawn only when one of the two
            // selections changes.
            val bitmaps = remember(birthdayViewModel.selectedStyle, birthdayViewModel.selectedMode) {
                if (activity.widgetData!!.widgetFamily == "small") {
                    // Style 2 on the small family yields one image; every other small style yields
                    // two, indices 0 and 1.
                    if (birthdayViewModel.selectedStyle == 2) {
                        listOf(
                            birthWidget.drawSmall(
                                context,
                                birthdayViewModel.selectedStyle,
                                0,
                                true
                            )
                        )
                    } else {
                        listOf(
                            birthWidget.drawSmall(
                                context,
                                birthdayViewModel.selectedStyle,
                                0,
                                true
                            ),
                            birthWidget.drawSmall(
                                context,
                                birthdayViewModel.selectedStyle,
                                1,
                                true
                            ),
                        )
                    }
                } else {
                    // The medium family always yields two images for the selected style.
                    listOf(
                        birthWidget.drawMedium(
                            context,
                            birthdayViewModel.selectedStyle,
                            0,
                            true
                        ),
                        birthWidget.drawMedium(
                            context,
                            birthdayViewModel.selectedStyle,
                            1,
                            true
                        ),
                    )
                }
            }
            val explore = activity.widgetData!!
            val widgetFamily = explore.widgetFamily
            // A missing widget entry, config or feature array gives an empty list, so the style is
            // then not VIP.
            val vipFeatures = ExploreWidgetManager.instance.findWidgetData(
                explore.widgetType,
                widgetFamily,
            )?.config?.vipFeatures?.toList() ?: emptyList()
            val vip = vipFeatures.contains(
                BirthWidget.getWidgetKey(
                    birthdayViewModel.selectedStyle,
                    widgetFamily
                )
            )

            // The description falls back to a fixed text when config or description is null;
            // useDefault holds for any entryId of 0 or more, and the preview shows only in mode 1.
            ResultPanel(
                toastText = activity.widgetData?.config?.description ?: "汝乃命定之人",
                widgetWidth = containerWidth,
                widgetHeight = containerHeight,
                slotText = modeState,
                useDefault = activity.entryId >= 0,
                select = birthdayViewModel.selectedStyle,
                isShowPreview = birthdayViewModel.selectedMode == 1,
                isMarried = birthdayViewModel.married.value,
                vip = vip,
                userRef = widgetsList,
                partnerRef = bitmaps,
                onSelectedClock = SetSelectedValueAction(birthdayViewModel),
                onSave = ConfirmSaveAction(activity, birthdayViewModel, context),
            )
        }
    }
}
