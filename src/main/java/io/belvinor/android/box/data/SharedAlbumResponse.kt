/*
 * Holds a page of shared-album items, their unread count and an untyped paging key.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class SharedAlbumResponse(
    val items: MutableList<SharedAlbumItemData> = mutableListOf(),
    val unreadCount: Int = 0,
    val loadMoreKey: Any? = null
) : Response()
