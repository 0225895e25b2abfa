/*
 * A content-info step that leaves the builder untouched. It is the default for
 * EventBuilder.contentInfoBuilder.
 */
package app.analytics

import com.ralrero.picai.proto.ContentInfo

object NoOpContentInfoBuilder :
    (ContentInfo.ContentInfoBuilder) -> Unit {
  override fun invoke(builder: ContentInfo.ContentInfoBuilder) = Unit
}
