/*
 * Shows the dialog_dismiss_delay_hint string in the light_brown color at 14sp, the same style that
 * ColoredTextContent applies to arbitrary text.
 */
package app.bluetooth.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.box.picai.R

@Composable
internal fun DismissDelayHintText() {
    Text(
        text = stringResource(id = R.string.dialog_dismiss_delay_hint),
        color = colorResource(id = R.color.light_brown),
        fontSize = 14.sp
    )
}
