/*
 * Renders the sentence screen from the sentence held in SentenceViewModel.sentenceState: a title
 * bar, a bordered day header, a cropped image, the content text and the authors line. The screen
 * itself never loads data. It only reads the state, so whatever writes sentenceState, such as
 * SentenceByDateLoader, decides what appears. While the state is null, each text falls back to an
 * empty string, so the layout still draws with blank fields.
 */
package app.sentence

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.theme.ThemeAccess
import app.ui.theme.ThemeProvider
import app.ui2.TitleBar
import coil.compose.AsyncImage
import com.box.picai.R
import io.belvinor.android.box.data.Sentence

/**
 * Draws a bordered box with the day above a smaller year-month strip, both in the theme's color14.
 */
@Composable
fun DayHeader(day: String, yearMonth: String, modifier: Modifier = Modifier) {
    // IntrinsicSize.Min sizes the column to its widest child's minimum width, so the box hugs the
    // day text instead of stretching across the parent.
    Column(
        modifier = modifier
            .padding(start = 20.dp, top = 60.dp, end = 0.dp, bottom = 15.dp)
            .border(0.5.dp, ThemeAccess.currentColors().color14)
            .width(IntrinsicSize.Min)
    ) {
        Text(
            text = day,
            modifier = Modifier.padding(10.dp),
            color = ThemeAccess.currentColors().color14,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        // fillMaxWidth here fills only the intrinsic-width column, so the strip's border lines up
        // with the outer box edges.
        Text(
            text = yearMonth,
            modifier = Modifier
                .fillMaxWidth()
                .border(0.5.dp, ThemeAccess.currentColors().color14)
                .padding(3.dp),
            color = ThemeAccess.currentColors().color14,
            fontSize = 8.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Takes onBack from the caller and wires it to the title bar's back button.
 */
@Composable
fun SentenceContent(onBack: () -> Unit) {
    ThemeProvider.ProvideTheme {
        // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so it is the
        // same state object a loader writes into for that owner.
        val viewModel: SentenceViewModel = viewModel()
        Column(
            modifier = Modifier
                .background(color = Color.White)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleBar(title = stringResource(id = R.string.sentence_title), onBackClick = { onBack() })

            // Reading .value inside composition subscribes this screen, so assigning a new
            // sentence triggers recomposition.
            val sentence = viewModel.sentenceState.value
            val yearMonth = sentence?.monthYear().orEmpty()
            val day = sentence?.dayOfMonth().orEmpty()
            // Modifier.align(Start) overrides the column's centered alignment for this child only.
            DayHeader(day, yearMonth, modifier = Modifier.align(Alignment.Start))

            // The model is the sentence's image URL, which is null until a sentence is set; Crop
            // fills the fixed 179dp height, trimming overflow.
            AsyncImage(
                model = sentence?.hp_img_url,
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 15.dp, bottom = 20.dp)
                    .fillMaxWidth()
                    .height(179.dp),
                contentScale = ContentScale.Crop
            )

            Text(
                text = sentence?.hp_content.orEmpty(),
                modifier = Modifier.padding(horizontal = 20.dp),
                color = ThemeProvider.localColors.current.color3,
                fontSize = 14.sp,
            )

            // The authors text sits between two decorative line images, vertically centered in the
            // row.
            Row(modifier = Modifier.padding(top = 30.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painter = painterResource(id = R.drawable.ic_line_left), contentDescription = null)
                Text(
                    text = sentence?.text_authors.orEmpty(),
                    modifier = Modifier.padding(horizontal = 5.dp),
                    color = ThemeProvider.localColors.current.color14,
                    fontSize = 10.sp,
                )
                Image(painter = painterResource(id = R.drawable.ic_line_right), contentDescription = null)
            }
        }
    }
}
