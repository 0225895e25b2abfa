/*
 * Maps each unselected tab icon resource to its selected icon resource.
 */
package app.home

import com.box.picai.R

val TAB_ICON_MAP: Map<Int, Int> = mapOf(
    R.drawable.ic_tab_ai_unselected to R.drawable.ic_tab_ai_selected,
    R.drawable.ic_tab_mine_unselected to R.drawable.ic_tab_mine_selected
)
