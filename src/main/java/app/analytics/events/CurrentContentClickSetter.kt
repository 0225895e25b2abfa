/*
 * Takes a content builder and feeds its existing content back through setContent2.
 */
package app.analytics.events

import com.ralrero.picai.proto.ContentInfo

val CurrentContentClickSetter = { contentBuilder: ContentInfo.ContentInfoBuilder ->
    contentBuilder.setContent2(contentBuilder.contentInfo.content)
    Unit
}
