/*
 * Reports the ChannelResolver.isGooglePlay result, asked afresh on every call.
 */
package app.velroza

import app.widget10.ChannelResolver

object StateSupplier : () -> Boolean {

    override fun invoke(): Boolean {
        return ChannelResolver.isGooglePlay()
    }
}
