/*
 * Draws a 44dp-high bar with a centred one-line title, an optional back arrow at the start and a
 * caller-supplied slot at the end, all stacked in one Box. Colors come from ThemeProvider's local
 * colors, so the defaults need that composition local in scope.
 */
package app.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeProvider
import com.box.picai.R

@Composable
fun TitleBar(
    title: String,
    trailingContent: @Composable () -> Unit = ComposeLambdas.defaultTrailingContent,
    backgroundColor: Color = ThemeProvider.localColors.current.color2,
    showBackButton: Boolean = true,
    onBackClick: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .height(44.dp)
    ) {
        // The padding sits inside the clickable, so the tap area is 10+30 by 18+20, that is 40 by
        // 38 dp. Remember keeps the wrapper lambda until onBackClick changes.
        if (showBackButton) {
            Image(
                painter = painterResource(id = R.drawable.ic_navbar_back),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = remember(onBackClick) { { onBackClick() } })
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .width(10.dp)
                    .height(18.dp)
            )
        }
        // The title spans the full width and centres itself, so its position does not shift when
        // the back button is hidden. Long titles end with an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = ThemeProvider.localColors.current.color1,
            fontSize = 17.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Drawn after the title, the trailing slot sits above it, 15dp in from the end.
        Box(
            modifier = Modifier
                .padding(end = 15.dp)
                .align(Alignment.CenterEnd)
        ) {
            trailingContent()
        }
    }
}
