/*
 * Colors a span item box_orange and makes clicks on it open the privacy policy page.
 */
package app.album

import app.text.SpanItem
import com.box.picai.R

class PrivacyPolicySpan(val fragment: AlbumLoginFragment) : (SpanItem) -> Unit {
    override fun invoke(spanItem: SpanItem) {
        spanItem.color = fragment.rootContext.getColor(R.color.box_orange)
        spanItem.clickListener = PrivacyPolicyClick(fragment)
    }
}
