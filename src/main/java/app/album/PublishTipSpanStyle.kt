/*
 * Colors the publish tip span with white_50, resolved through the fragment's context.
 */
package app.album

import app.text.SpanItem
import com.box.picai.R

class PublishTipSpanStyle(private val fragment: AlbumPhotoFragment) : (SpanItem) -> Unit {
    override fun invoke(spanItem: SpanItem) {
        spanItem.color = fragment.rootContext.getColor(R.color.white_50)
    }
}
