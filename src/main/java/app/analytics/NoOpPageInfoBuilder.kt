/*
 * A page-info step that changes nothing. It is the default for EventBuilder.pageInfoBuilder.
 */
package app.analytics

import com.ralrero.picai.proto.PageInfo

object NoOpPageInfoBuilder :
    (PageInfo.Builder) -> Unit {
  override fun invoke(builder: PageInfo.Builder) = Unit
}
