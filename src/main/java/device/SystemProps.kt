/*
 * Detects the device's ROM family by reading system properties through the getprop shell command
 * and checking the build manufacturer string. romType hands RomTypeDetector to unsafeLazy, and the
 * detector calls getSystemProperty for each property it needs.
 */
package device

import android.os.Build

object SystemProps {

    @JvmField
    val romType: Lazy<RomType> = unsafeLazy(RomTypeDetector)

    @JvmStatic
    fun getSystemProperty(propName: String): String {
        // Any failure starting the process or reading its output yields an empty string rather
        // than an exception, and trimming turns whitespace-only output into an empty string.
        return runCatching {
            val p = Runtime.getRuntime().exec("getprop $propName")
            p.inputStream.bufferedReader().use { it.readText() }.trim()
        }.getOrNull().orEmpty()
    }

    object RomTypeDetector : () -> RomType {

        override fun invoke(): RomType {
            // The MIUI version property is checked before the when block, so a match here wins
            // over any manufacturer match below.
            if (getSystemProperty("ro.miui.ui.version.name").isNotEmpty()) {
                return RomType.Xiaomi
            }
            return when {
                // The HUAWEI, QiKU and 360 checks are case-sensitive, unlike the flyme and oppo
                // checks.
                Build.MANUFACTURER.contains("HUAWEI") -> RomType.Huawei
                getSystemProperty("ro.build.display.id").contains("flyme", true) -> RomType.Meizu
                Build.MANUFACTURER.contains("oppo", true) -> RomType.Oppo
                Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360") -> RomType.Qiku
                else -> RomType.Default
            }
        }

    }

}
