package app.widget.tutorial

import android.content.Context

/**
 * One entry of the widget-adding tutorial list: its picture, its title, where its page is, and what
 * runs shortly after the page opens.
 */
data class TutorialItem(
    val imageDrawableRes: Int,
    val title: String,
    val url: () -> String,
    val callback: (Context) -> Unit,
)
