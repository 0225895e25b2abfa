/*
 * Sets a page builder's id to a fixed value.
 */
package app.analytics.events

import com.ralrero.picai.proto.PageInfo

val VelroZaPageSetter = { pageBuilder: PageInfo.Builder ->
    pageBuilder.setId("audio-photo")
    Unit
}
