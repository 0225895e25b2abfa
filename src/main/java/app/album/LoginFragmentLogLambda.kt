/*
 * Builds a log line for the login screen that holds the logo's height, 300 dp converted to pixels,
 * and the screen height.
 */
package app.album

import app.ui3.dipToPixels
import app.databinding.LoginBinding
import screen.ScreenMetrics

class LoginFragmentLogLambda(val binding: LoginBinding, val fragment: AlbumLoginFragment) : () -> String {
    override operator fun invoke(): String {
        // This reads 0 if the logo has not been laid out yet.
        val height: Int = this.binding.logo.getHeight()
        val requireActivity = this.fragment.requireActivity()
        val dipToPixels: Int = dipToPixels(300, requireActivity)
        val screenHeight = ScreenMetrics.screenHeight()
        return "AlbumLoginFragment $height $dipToPixels $screenHeight"
    }
}
