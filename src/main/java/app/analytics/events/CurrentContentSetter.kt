package app.analytics.events

import com.ralrero.picai.proto.ContentInfo

// Writes the builder's current content back as the content
val CurrentContentSetter: ContentInfo.ContentInfoBuilder.() -> Unit = {
    setContent2(contentInfo.content)
}
