package app.widget10

import java.io.File
import java.io.FilenameFilter

/**
 * Accepts only directory entries whose name starts with thermal_zone, selecting the thermal sensor
 * folders.
 */
class ThermalZoneFilter : FilenameFilter {
    private val prefix = "thermal_zone"
    override fun accept(dir: File, name: String): Boolean {
        return name.startsWith(prefix)
    }
}
