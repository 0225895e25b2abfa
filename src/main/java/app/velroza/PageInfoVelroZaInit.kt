/*
 * Initializer that sets the page id "audio-photo" on a PageInfo.Builder.
 */
package app.velroza

import com.ralrero.picai.proto.PageInfo

object PageInfoVelroZaInit : (PageInfo.Builder) -> Unit {
    override fun invoke(builder: PageInfo.Builder) {
        builder.setId("audio-photo")
    }
}
