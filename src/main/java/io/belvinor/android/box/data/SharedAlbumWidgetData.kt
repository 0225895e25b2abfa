/*
 * Wraps the latest shared-album response as a widget's data payload.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class SharedAlbumWidgetData(val data: SharedAlbumLatestResponse = SharedAlbumLatestResponse())
