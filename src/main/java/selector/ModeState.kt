package selector

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState

/**
 * The pager state of a settings screen's mode previews (light / dark), starting on [mode]; the
 * page the user swipes to is the current mode.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun rememberModeState(mode: Int): PagerState = rememberPagerState(mode)

/** The mode shown by the mode pager: its current page. */
@OptIn(ExperimentalPagerApi::class)
val PagerState.currentMode: Int
    get() = currentPage
