/*
 * Shows the given text in the light_brown color resource at 14sp, the same style
 * DismissDelayHintText uses for its fixed hint.
 */
package app.bluetooth.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.box.picai.R

@Composable
internal fun ColoredTextContent(text: String) {
    Text(
        text = text,
        color = colorResource(id = R.color.light_brown),
        fontSize = 14.sp
    )
}
