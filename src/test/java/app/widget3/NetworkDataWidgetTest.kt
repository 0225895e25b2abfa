/*
 * Places the network-data widgets four ways: small and medium through the shared resolvers, and
 * two on their own receivers. It checks that they show the usage-access tip while the app op is
 * ignored, and traffic totals once it is allowed. A fake INetworkStatsService, registered as the
 * "netstats" binder, answers with the test's byte counts, picking Wi-Fi or mobile by the
 * template's match rule. Expected amounts are built with AppUtils' own formatting, so the test
 * follows its units and rounding.
 */
package app.widget3

import android.app.AppOpsManager
import android.net.INetworkStatsService
import android.net.INetworkStatsSession
import android.net.NetworkStats
import android.net.NetworkTemplate
import android.os.Process
import app.widget10.AppUtils
import app.widget5.DeviceWidgetHost
import app.widget8.Widget2x2ClassResolver
import app.widget8.Widget4x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

/** The network-data widgets: traffic from NetworkStatsManager, or the usage-access tip. */
@RunWith(RobolectricTestRunner::class)
class NetworkDataWidgetTest {
    private val w = DeviceWidgetHost()
    /**
     * Read by the fake at query time, so values set after placement reach the next render.
     */
    private var mobileBytes = 0L
    private var wifiBytes = 0L

    /** The system's stats service (Robolectric has none): the device totals set by the test, per network. */
    private val statsService = object : INetworkStatsService.Default() {
        override fun openSessionForUsageStats(flags: Int, pkg: String?) = object : INetworkStatsSession.Default() {
            override fun getDeviceSummaryForNetwork(template: NetworkTemplate, start: Long, end: Long): NetworkStats {
                val bytes = if (template.matchRule == NetworkTemplate.MATCH_WIFI) wifiBytes else mobileBytes
                // A single entry for all uids with the whole total in the first byte count. The
                // same value comes back for any start and end.
                return NetworkStats(end, 1).insertEntry(null, NetworkStats.UID_ALL, NetworkStats.SET_ALL, NetworkStats.TAG_NONE, bytes, 1, 0, 0, 0)
            }
        }
    }

    @Before
    fun fresh() {
        w.reset()
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService::class.java, statsService)
    }

    private fun usageAccess(granted: Boolean) = shadowOf(w.ctx.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), w.ctx.packageName,
        if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)

    /**
     * Joins the two-decimal number and the unit from formatBytes with a space, the form the
     * widgets show.
     */
    private fun amount(bytes: Long) = AppUtils.formatBytes(bytes).let { AppUtils.formatTwoDecimals(it.first) + " " + it.second }

    @Test
    fun showsMobileAndWifiTrafficOrTheUsageAccessTip() {
        usageAccess(false)
        val small = w.place(Widget2x2ClassResolver::class.java, "network_data", "small")
        val medium = w.place(Widget4x2ClassResolver::class.java, "network_data", "medium", layout = R.layout.app_widget_original_4x2)
        // Dedicated receivers render from onUpdate when created, so placing them needs no stored
        // row.
        val big = w.placeDedicated(BigNetworkDataWidgetReceiver::class.java)
        val smallOwn = w.placeDedicated(SmallNetworkDataWidgetReceiver::class.java, R.layout.app_widget_original_2x2)
        for (id in listOf(small, medium, big, smallOwn)) {
            assertTrue(w.visible(id, R.id.tvTip))
            assertEquals(w.ctx.getString(R.string.widget_network_data_usage_tips), w.text(id, R.id.tvTip))
        }
        // the stats calls need the usage-stats permission, which the app asks for
        assertTrue(android.Manifest.permission.PACKAGE_USAGE_STATS in w.ctx.packageManager
            .getPackageInfo(w.ctx.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // The SIM data row stays hidden while usage access is denied.
        assertFalse(w.visible(small, R.id.llSimData))

        usageAccess(true)
        mobileBytes = 3_500_000
        wifiBytes = 1_200_000_000
        // The shared-provider widgets are updated directly, and the dedicated ones through the
        // update-widgets broadcast. settle then runs the pending render work.
        for (id in listOf(small, medium)) w.update(id)
        w.ctx.sendBroadcast(android.content.Intent(app.widget6.BoxWidgetManager.ACTION_UPDATE_WIDGETS).setPackage(w.ctx.packageName))
        w.settle()
        for (id in listOf(small, medium, big, smallOwn)) {
            assertFalse(w.visible(id, R.id.tvTip))
            // Only the number before the space is checked, as a part of the shown text.
            assertTrue(w.text(id, R.id.tvMonthlyMobieData).contains(amount(mobileBytes).substringBefore(" ")))
            assertTrue(w.text(id, R.id.tvMonthlyWifiData).contains(amount(wifiBytes).substringBefore(" ")))
        }
        // Today's total on the small widget is the sum of mobile and Wi-Fi, 1,203,500,000 bytes,
        // in the same format.
        assertEquals(amount(mobileBytes + wifiBytes), w.text(small, R.id.tvTodayMobileData))

        val open = w.tap(small, R.id.rlNetworkData)
        assertEquals(AgreementActivity::class.java.name, open.component!!.className)
        // The tap opens AgreementActivity at system_info_index 4.
        assertEquals(4, open.getIntExtra("system_info_index", -1))
    }
}
