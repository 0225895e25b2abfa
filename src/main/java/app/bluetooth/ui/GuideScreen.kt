package app.bluetooth.ui

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One page of the 4-step headset guide (BluetoothStepDialog): the step's title and text, its picture,
 * the action button, the page dots, and a skip link on every page but the last.
 */
@Composable
fun GuideScreen(
    title: String,
    description: String,
    @DrawableRes imageRes: Int,
    btnText: String,
    step: Int,
    stepCount: Int,
    isLastStep: Boolean,
    onCloseClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    BluetoothGuideScreen(
        title = title,
        subtitle = description,
        imageRes = imageRes,
        buttonText = btnText,
        currentPage = step,
        pageCount = stepCount,
        showSkip = !isLastStep,
        onJump = onCloseClick,
        onNextClick = onClick,
        modifier = modifier
    )
}
