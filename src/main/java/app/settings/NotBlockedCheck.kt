/*
 * Reports true only when ChannelResolver says this build is not the Google Play one.
 */
package app.settings

import app.widget10.ChannelResolver

private object NotBlockedCheck : () -> Boolean {

    override fun invoke(): Boolean {
        return !ChannelResolver.isGooglePlay()
    }
}
