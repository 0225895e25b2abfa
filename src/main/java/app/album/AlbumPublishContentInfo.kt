/*
 * Fills the ContentInfo title with R.string.album_publish_ready_short when the fragment's
 * isFromCamera is true, and with R.string.album_publish_ready_pick otherwise.
 */
package app.album

import com.box.picai.R
import com.ralrero.picai.proto.ContentInfo

class AlbumPublishContentInfo(val fragment: AlbumPublishFragment) : (ContentInfo.ContentInfoBuilder) -> Unit {
    override fun invoke(builder: ContentInfo.ContentInfoBuilder) {
        builder.setTitle2(
            fragment.getString(
                if (fragment.isFromCamera) {
                    R.string.album_publish_ready_short
                } else {
                    R.string.album_publish_ready_pick
                }
            )
        )
    }
}
