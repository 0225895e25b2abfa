/*
 * Gathers device status values for display: uptime, CPU or battery temperature, battery level,
 * storage usage, music volume, and localized date and weekday text. Each function reads the
 * current value from the system on every call and keeps no state between calls. The sources are
 * SystemClock, the sticky battery broadcast, sysfs thermal files, StatFs, AudioManager and
 * Calendar. getCpuTemperature builds on getThermalZones, which uses ThermalZoneFilter to pick
 * sensor folders. The text functions choose their format with AppHelper.isChineseLocale and string
 * resources.
 */
package app.widget10

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import app.core.AppHolder
import app.lazy.LazyFactory
import app.util.BundleUtils
import com.box.picai.R
import java.io.File
import java.util.Calendar

/**
 * A Kotlin object, so a single instance holds FLAG_DEFAULT and every function is called on
 * DeviceInfoUtils directly.
 */
object DeviceInfoUtils {

    // Debuggable flag and target SDK of the app
    init {
        LazyFactory.create { (AppHolder.context.applicationInfo.flags and 2) != 0 }
        LazyFactory.create { AppHolder.context.applicationInfo.targetSdkVersion }
    }

    /**
     * Flags for PendingIntents; adds FLAG_MUTABLE on Android 12 and above.
     */
    @JvmField
    val FLAG_DEFAULT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Returns time since boot as whole days plus leftover whole hours, dropping minutes;
     * elapsedRealtimeNanos includes deep sleep. Example: 90,000,000 ms is 1 day with 3,600,000 ms
     * left, which is 1 hour, shown as "1d1h" outside Chinese locales.
     */
    fun getUptime(): String {
        // In the Chinese locale the day and hour units come from string resources; otherwise the
        // fixed letters d and h are used.
        val time: String = if (AppHelper.isChineseLocale(AppHolder.context)) {
            // Nanoseconds divided by 1,000,000 give milliseconds.
            val uptime = SystemClock.elapsedRealtimeNanos() / 1000000L
            (uptime / 86400000L).toString() + AppHolder.context.getString(
                R.string.text_day
            ) + (uptime % 86400000L / 3600000).toString() + AppHolder.context.getString(
                R.string.text_hour
            )
        } else {
            val uptime = SystemClock.elapsedRealtimeNanos() / 1000000L
            (uptime / 86400000L).toString() + "d" + (uptime % 86400000L / 3600000).toString() + "h"
        }
        return time
    }

    /**
     * Keeps thermal zones whose type starts or ends with cpu and turns each reading from
     * thousandths into whole degrees by integer division. It then averages them: readings 45000
     * and 47500 become 45 and 47, averaging 46.0, which is formatted with
     * AppUtils.oneDecimalFormat and the Celsius sign.
     */
    fun getCpuTemperature() =
        getThermalZones().filter { it.first.startsWith("cpu") || it.first.endsWith("cpu") }.map {
            it.second.toInt().div(1000)
        }.average().let { if (it.isNaN()) null else AppUtils.oneDecimalFormat.format(it) + "\u2103" }
            ?: (AppHolder.context
                .registerReceiver(
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                )
                ?.getIntExtra("temperature", 0) ?: 0)
                .let { (it / 10.toFloat()).toString() + " \u2103" }

    // 0-100
    fun getBatteryLevel(): Int {
        // Registering a null receiver only returns the last sticky battery broadcast without
        // subscribing, so nothing has to be unregistered.
        val batteryStatus: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
            AppHolder.context.registerReceiver(null, ifilter)
        }
        val level: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
        val scale: Int = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
        // Level is scaled to a percentage with integer math: level 45 of scale 50 gives 45*100/50
        // = 90. With no broadcast, level defaults to 0 and the result is 0.
        return level * 100 / scale
    }

    /**
     * Returns one (type, temperature) pair of trimmed strings for each thermal_zone folder, in
     * listFiles order, which is unspecified. The list is empty when the folder is missing,
     * listFiles returns null, or no entry matches.
     */
    fun getThermalZones(): ArrayList<Pair<String, String>> {
        val thermalZones: ArrayList<Pair<String, String>> = ArrayList()
        val thermalDir = File("/sys/class/thermal/")
        var files: Array<File>? = null
        if (thermalDir.exists()) {
            files = thermalDir.listFiles(ThermalZoneFilter())
        }
        if (files == null || files.isEmpty()) {
            return thermalZones
        } // end if
        for (file in files) {

            // A zone is skipped when either its type or temp file reads as null or empty. Both
            // values are therefore non-null when the !! below runs.
            val thermalType = FileUtils.readTextFile(File(file, "type"))
            if (TextUtils.isEmpty(thermalType)) {
                continue
            } // end if
            val thermalTemperature = FileUtils.readTextFile(File(file, "temp"))
            if (TextUtils.isEmpty(thermalTemperature)) {
                continue
            } // end if
            // The predicate it <= ' ' strips spaces, newlines and other control characters from
            // both ends, such as a trailing newline.
            val tzType = thermalType!!.trim { it <= ' ' }
            val tzTemperature = thermalTemperature!!.trim { it <= ' ' }
            val tz = Pair(tzType, tzTemperature)
            thermalZones.add(tz)
        }
        return thermalZones
    }

    fun getStorageUsage(): Pair<Long, Int> {
        // Measures the data partition, where app data lives.
        val statFs = StatFs(Environment.getDataDirectory().path)
        val blockSize = statFs.blockSizeLong
        val totalBlocks = statFs.blockCountLong
        val availableBlocks = statFs.availableBlocksLong
        // Block count times block size is bytes; three divisions by 1000 give decimal gigabytes,
        // truncating at each step.
        val totalSize = totalBlocks * blockSize / 1000 / 1000 / 1000
        val freeSize = availableBlocks * blockSize / 1000 / 1000 / 1000
        // Round the total size up to a nominal storage capacity in GB
        val mTotalSpace = when {
            totalSize > 900 -> {
                1024L
            }

            totalSize > 400 -> {
                512L
            }

            totalSize > 150 -> {
                256L
            }

            totalSize > 70 -> {
                128L
            }

            totalSize > 35 -> {
                64L
            }

            else -> {
                32L
            }
        }
        // Used space is measured against the nominal size, not the reported one. Thresholds are
        // strict, so a total of exactly 70 counts as 64. Example: 119 GB total falls in the
        // over-70 band and counts as 128; with 40 GB free, used is 88, and 88/128*100 = 68.75
        // truncates to 68.
        val l = mTotalSpace - freeSize
        val percent = ((l.toFloat() / mTotalSpace.toFloat()) * 100).toInt()
        Log.d(
            "getUsedMemorySize",
            "$mTotalSpace - $freeSize  $percent"
        )
        return Pair(l.toLong(), percent)
    }

    /**
     * Returns the music stream's volume as a whole percent of its maximum, truncated: volume 7 of
     * max 15 gives 46.67, returned as 46.
     */
    fun getVolumePercent(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The message is passed as a lambda, so building the string is left to
        // BundleUtils.logLazy.
        BundleUtils.logLazy {
            "BluetoothHeadsetConnectedService->volume=" + volume + " maxVolume=" + maxVolume
        }
        return (volume.toFloat() / maxVolume.toFloat().toFloat() * 100).toInt()
    }

    /**
     * Formats today's date in the default time zone. In the Chinese locale it is month, month
     * unit, day and day unit from resources, then a space and the weekday name. Otherwise it is an
     * English month abbreviation, a comma, the day with its ordinal suffix, a space and the
     * weekday, for example "Mar,21st" followed by the weekday.
     */
    fun getDateString(context: Context): String {
        val formattedDate = if (AppHelper.isChineseLocale(context)) {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
            var month = calendar.get(Calendar.MONTH) + 1
            var day = calendar.get(Calendar.DAY_OF_MONTH)
            // DAY_OF_WEEK is always 1 to 7, so the else branch is only a fallback that repeats
            // Sunday.
            val dayofweekName = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> {
                    context.getString(R.string.text_monday)
                }

                Calendar.TUESDAY -> {
                    context.getString(R.string.text_tuesday)
                }

                Calendar.WEDNESDAY -> {
                    context.getString(R.string.text_wednesday)
                }

                Calendar.THURSDAY -> {
                    context.getString(R.string.text_thursday)
                }

                Calendar.FRIDAY -> {
                    context.getString(R.string.text_friday)
                }

                Calendar.SATURDAY -> {
                    context.getString(R.string.text_saturday)
                }

                Calendar.SUNDAY -> {
                    context.getString(R.string.text_sunday)
                }

                else -> {
                    context.getString(R.string.text_sunday)
                }

            }
            "$month${context.getString(R.string.text_date_month)}$day${context.getString(
                R.string.text_date_day
            )} $dayofweekName"
        } else {
            val calendar = Calendar.getInstance()
            var month = calendar.get(Calendar.MONTH) + 1
            var day = calendar.get(Calendar.DAY_OF_MONTH)
            val dayofweekName = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.MONDAY -> {
                    context.getString(R.string.text_monday)
                }

                Calendar.TUESDAY -> {
                    context.getString(R.string.text_tuesday)
                }

                Calendar.WEDNESDAY -> {
                    context.getString(R.string.text_wednesday)
                }

                Calendar.THURSDAY -> {
                    context.getString(R.string.text_thursday)
                }

                Calendar.FRIDAY -> {
                    context.getString(R.string.text_friday)
                }

                Calendar.SATURDAY -> {
                    context.getString(R.string.text_saturday)
                }

                Calendar.SUNDAY -> {
                    context.getString(R.string.text_sunday)
                }

                else -> {
                    context.getString(R.string.text_sunday)
                }

            }
            // month is 1 to 12 here, so else covers 12.
            val monthName = when (month) {
                1 -> {
                    "Jan"
                }

                2 -> {
                    "Feb"
                }

                3 -> {
                    "Mar"
                }

                4 -> {
                    "Apr"
                }

                5 -> {
                    "May"
                }

                6 -> {
                    "Jun"
                }

                7 -> {
                    "Jul"
                }

                8 -> {
                    "Aug"
                }

                9 -> {
                    "Sep"
                }

                10 -> {
                    "Oct"
                }

                11 -> {
                    "Nov"
                }

                else -> {
                    "Dec"
                }
            }
            // Days 1 to 3 get st, nd and rd. Days 11 to 13 get th even though they end in 1 to 3.
            // Every other day follows its last digit, so 21 gives 21st, 22 gives 22nd, 23 gives
            // 23rd and 31 gives 31st.
            val daySuffix = when (day) {
                1 -> {
                    "st"
                }

                2 -> {
                    "nd"
                }

                3 -> {
                    "rd"
                }

                in 11..13 -> {
                    "th"
                }

                else -> {
                    when (day % 10) {
                        1 -> "st"
                        2 -> "nd"
                        3 -> "rd"
                        else -> "th"
                    }
                }
            }
            "$monthName,$day$daySuffix $dayofweekName"
        }
        return formattedDate
    }

    /**
     * Returns today's weekday name from the text_ resources, the same ones getDateString uses.
     */
    fun getWeekdayName(context: Context): String {
        val calendar = Calendar.getInstance()
        val dayofweekName = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> {
                context.getString(R.string.text_monday)
            }

            Calendar.TUESDAY -> {
                context.getString(R.string.text_tuesday)
            }

            Calendar.WEDNESDAY -> {
                context.getString(R.string.text_wednesday)
            }

            Calendar.THURSDAY -> {
                context.getString(R.string.text_thursday)
            }

            Calendar.FRIDAY -> {
                context.getString(R.string.text_friday)
            }

            Calendar.SATURDAY -> {
                context.getString(R.string.text_saturday)
            }

            Calendar.SUNDAY -> {
                context.getString(R.string.text_sunday)
            }

            else -> {
                context.getString(R.string.text_sunday)
            }

        }
        return dayofweekName
    }

    /**
     * Uses the same weekday lookup as getWeekdayName, but reads the unprefixed monday to sunday
     * string resources instead of the text_ ones.
     */
    fun getShortWeekdayName(context: Context): String {
        val calendar = Calendar.getInstance()
        val dayofweekName = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> {
                context.getString(R.string.monday)
            }

            Calendar.TUESDAY -> {
                context.getString(R.string.tuesday)
            }

            Calendar.WEDNESDAY -> {
                context.getString(R.string.wednesday)
            }

            Calendar.THURSDAY -> {
                context.getString(R.string.thursday)
            }

            Calendar.FRIDAY -> {
                context.getString(R.string.friday)
            }

            Calendar.SATURDAY -> {
                context.getString(R.string.saturday)
            }

            Calendar.SUNDAY -> {
                context.getString(R.string.sunday)
            }

            else -> {
                context.getString(R.string.sunday)
            }

        }
        return dayofweekName
    }
}
