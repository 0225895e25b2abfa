/*
 * Reads device-wide traffic from NetworkStatsManager and SIM state from TelephonyManager. For
 * traffic, a start time goes into querySummaryForDevice and the bucket's sent and received bytes
 * are summed: getTodayTraffic sends its start through getMobileTraffic, while getWifiTraffic uses
 * the getTodayStartMillis window. hasSim gates getOperatorName and isMobileDataEnabled.
 */
package app.widget10

import android.annotation.SuppressLint
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.RemoteException
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.core.AppHolder
import com.box.picai.R
import java.lang.reflect.Method
import java.util.Calendar

object NetworkUtils {
    @SuppressLint("InlinedApi")
    fun getMobileTraffic(begin: Long): Long {
        val currentTimeMillis = System.currentTimeMillis()
        val networkStatsManager =
            AppHolder.context
                .getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        val mobileState: NetworkStats.Bucket = try {
            // Any failure while reading subscriberId, such as a SecurityException when permission
            // is missing, becomes null instead of ending the method.
            val subscriberId = AppHolder.context.runCatching {
                (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId
            }.getOrNull()
            networkStatsManager.querySummaryForDevice(
                ConnectivityManager.TYPE_MOBILE,
                subscriberId,
                begin,
                currentTimeMillis
            )
        } catch (unused: RemoteException) {
            // Only RemoteException becomes -1; any other exception from querySummaryForDevice
            // reaches the caller.
            return -1
        }
        val txBytes: Long = mobileState.txBytes
        // The result is sent plus received bytes, so 3000 tx and 7000 rx give 10000.
        return txBytes + mobileState.rxBytes
    }

    @SuppressLint("MissingPermission")
    fun getWifiTraffic(): Long {
        val todayStartMillis = getTodayStartMillis()
        val currentTimeMillis = System.currentTimeMillis()
        val networkStatsManager =
            AppHolder.context
                .getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        val wifiState: NetworkStats.Bucket = try {
            networkStatsManager.querySummaryForDevice(
                ConnectivityManager.TYPE_WIFI,
                "",
                todayStartMillis,
                currentTimeMillis
            )
        } catch (e: RemoteException) {
            // As in getMobileTraffic, only RemoteException is mapped to -1.
            return -1
        }
        val txBytes: Long = wifiState.txBytes
        return txBytes + wifiState.rxBytes
    }

    // Midnight of the first day of the current month.
    fun getTodayStartMillis(): Long {
        val instance = Calendar.getInstance()
        // Indices 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so this set keeps the date
        // and sets the hour of day, minute and second to 0.
        instance[instance[1], instance[2], instance[5], 0, 0] = 0
        // getActualMinimum(DAY_OF_MONTH) moves the day to the month's first, so 17 March 14:32:05
        // becomes 1 March 00:00:00.
        instance[5] = instance.getActualMinimum(5)
        return instance.timeInMillis
    }

    fun getOperatorName(context: Context): String {
        val name: String
        if (!hasSim(context.applicationContext)) {
            return "unknown"
        }
        // The simOperator value is matched exactly against fixed code lists, each mapped to one
        // string resource; any other code yields "unknown", the same as having no SIM.
        name = when ((context.applicationContext.getSystemService("phone") as TelephonyManager).simOperator) {
            "46000", "46002", "46004", "46007" -> context.getString(R.string.widget_sysinfo_netork_operator_cmcc)
            "46001", "46006", "46009" -> context.getString(R.string.widget_sysinfo_netork_operator_cucc)
            "46003", "46005", "46011" -> context.getString(R.string.widget_sysinfo_netork_operator_ctcc)
            "46015", "46060", "46061" -> context.getString(R.string.widget_sysinfo_netork_operator_cbn)
            else -> "unknown"
        }
        return name
    }

    fun hasSim(context: Context): Boolean {
        // "phone" is the telephony service name; TextUtils.isEmpty treats a null and an empty
        // simOperator alike, so both mean no SIM.
        return !TextUtils.isEmpty((context.getSystemService("phone") as TelephonyManager).simOperator)
    }

    @SuppressLint("PrivateApi")
    fun isMobileDataEnabled(context: Context): Boolean {
        try {
            if (!hasSim(context.applicationContext)) {
                return false
            }
            // getMobileDataEnabled is hidden, so it is reached by reflection.
            val declaredMethod: Method =
                ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
            declaredMethod.isAccessible = true
            val invoke: Any? =
                declaredMethod.invoke(context.getSystemService("connectivity") as ConnectivityManager)
            if (invoke != null) {
                return invoke as Boolean
            }
            // This is reached only when the reflective call returns null; the catch turns it, a
            // missing method or a failed cast into false.
            throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
        } catch (th: Throwable) {
            return false
        }
    }

    fun getTodayTraffic(): Long {
        val instance = Calendar.getInstance()
        // Fields 11, 13, 12 and 14 are HOUR_OF_DAY, SECOND, MINUTE and MILLISECOND, so
        // 14:32:05.250 today becomes local midnight today.
        instance[11] = 0
        instance[13] = 0
        instance[12] = 0
        instance[14] = 0
        return getMobileTraffic(instance.timeInMillis)
    }
}
