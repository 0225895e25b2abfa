/*
 * Half the screen width, computed once on first access. Integer division rounds an odd width down,
 * so 1081 gives 540.
 */
package app.system

import app.core.AppHolder
import app.util.BundleUtils

object ScreenSizes {
    var halfScreenWidth = BundleUtils.screenWidth(AppHolder.context) / 2
}
