/*
 * Draws the given text at 14 sp, colored with the light_brown color resource of the current
 * configuration.
 */
package app.ui.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.box.picai.R

@Composable
fun ColoredTextComposable(text: String) {
    Text(text = text, color = colorResource(id = R.color.light_brown), fontSize = 14.sp)
}
