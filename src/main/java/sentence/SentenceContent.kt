package sentence

import androidx.compose.runtime.Composable

/**
 * The daily-sentence screen as the detail activity reaches it; draws [app.sentence.SentenceContent].
 */
@Composable
fun SentenceContent(onBack: () -> Unit) = app.sentence.SentenceContent(onBack)
