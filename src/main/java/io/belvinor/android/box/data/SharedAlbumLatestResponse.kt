/*
 * Wraps one shared-album item, defaulting to an empty SharedAlbumItemData.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class SharedAlbumLatestResponse(
    val item: SharedAlbumItemData = SharedAlbumItemData()
) : Response()
