/*
 * Carries a single shared album item in a read-only property.
 */
package camera

import io.belvinor.android.box.data.SharedAlbumItemData

class SharedAlbumItemEvent(val item: SharedAlbumItemData)
