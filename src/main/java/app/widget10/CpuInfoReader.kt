/*
 * Reads the chip name from /proc/cpuinfo in two different ways, and checks for a MIUI build
 * through a system property. The methods are independent and share no state. When nothing is
 * found, getCpuName returns null and getHardware returns an empty string.
 */
package app.widget10

import android.util.Log
import app.device2.RomDetector
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader

object CpuInfoReader {
    @JvmStatic
    fun getCpuName(): String? {
        try {
            var line: String?
            val br = BufferedReader(FileReader("/proc/cpuinfo"))
            while (br.readLine().also { line = it } != null) {
                Log.d("getCpuName", line)
                if (line!!.contains("Hardware")) {
                    val args = line!!.split(":".toRegex()).toTypedArray()
                    val str = args[1].split(",")
                    val running = str.getOrNull(1)
                    // With a comma after the colon, the last word of the second comma piece is
                    // used, so " Qualcomm Technologies, Inc SM8150" gives "SM8150". Without a
                    // comma, the whole text after the colon comes back with its leading space
                    // kept.
                    val cpuName = running?.split(" ")?.lastOrNull() ?: args[1]
                    Log.d("getCpuName", cpuName)
                    Log.d("getCpuName", args[1])
                    br.close()
                    return cpuName
                }
            }
            br.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getHardware(): String {
        val file = File("/proc/cpuinfo")
        if (file.exists()) {
            val content = StringBuilder()
            var line: String?
            try {
                val br = BufferedReader(FileReader(file))
                // Each line ends with a marker so the value after "hardware" can be cut out later
                while ((br.readLine().also { line = it }) != null) {
                    content.append(line).append("ndeviceinfo")
                }
                br.close()
            } catch (ignored: IOException) {
            }
            val rawContent = content.toString()
            val info = rawContent.split(":").toTypedArray()
            for (i in info.indices) {
                val key = info[i].lowercase()
                // Each segment comes from splitting on colons, so a key is the text before a colon
                // and its value sits in the next segment. Case is ignored here, unlike in
                // getCpuName.
                if (key.contains("hardware")) {
                    val hardware = info[i + 1]
                    // Skips the space after the colon and stops at the marker, so "
                    // Qualcommndeviceinfo..." yields "Qualcomm".
                    return hardware.substring(1, hardware.indexOf("ndeviceinfo"))
                }
            }
        }
        return ""
    }

    @JvmStatic
    fun isMiui(): Boolean {
        // Non-Xiaomi devices skip the shell call and report false.
        if (RomDetector.isXiaomi()) {
            var reader: BufferedReader? = null
            return try {
                val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
                reader = BufferedReader(
                    InputStreamReader(process.inputStream),
                    1024
                )
                val line = reader.readLine()
                reader.close()
                // True only when the property prints a non-empty first line; no output counts as
                // false.
                line?.isNotEmpty() ?: false
            } catch (ignored: IOException) {
                try {
                    reader?.close()
                } catch (ignored2: IOException) {
                }
                false
            }
        }
        return false
    }
}
