/*
 * Gives Build.BRAND lowercased with Locale.US, independent of the device locale.
 */
package app.device2

import android.os.Build
import java.util.Locale

object LowerBrandGetter : () -> String {
    override fun invoke(): String {
        return Build.BRAND.lowercase(Locale.US)
    }
}
