/*
 * Holds one poem record with author, dynasty, text, background and three sections that share the
 * same list-of-strings shape.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class ShiciDetailResponse(
    val id: String = "",
    val author: String = "",
    val dynasty: String = "",
    val text_content: String = "",
    val title: String = "",
    val background: String = "",
    val shangxi: ShiciDetailShangxiResponse = ShiciDetailShangxiResponse(),
    val yi: ShiciDetailShangxiResponse = ShiciDetailShangxiResponse(),
    val zhu: ShiciDetailShangxiResponse = ShiciDetailShangxiResponse(),
    val type: String = ""
) {

    /**
     * True only on an exact match with this literal, so the empty default gives false.
     */
    fun typeIsShi() = type == "诗"
}
