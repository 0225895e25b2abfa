package app.widget9

import android.os.Looper
import android.widget.ProgressBar
import app.widget11.WidgetService
import app.widget5.DeviceWidgetHost
import app.widget5.PartialUpdateHost
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The fan widgets; the one with system info shows CPU temperature and battery and keeps them current. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateHost::class])
class ElectricFanWidgetTest {
    private val w = DeviceWidgetHost()

    @Before
    fun fresh() = w.reset()

    @Test
    fun fanOpensTheSystemInfoTab() {
        val id = w.place(Widget2x2ClassResolver::class.java, "electric-fan", "small")
        val open = w.tap(id, R.id.layFan)
        assertEquals(AgreementActivity::class.java.name, open.component!!.className)
        assertEquals("home_main_tab_system_info", open.getStringExtra("home_main_tab_type"))
    }

    @Test
    fun sysInfoFanShowsTemperatureAndBatteryAndFollowsThem() {
        // this machine has no CPU thermal zones, so the battery's temperature is shown
        w.battery(45, temperature = 312)
        val id = w.place(Widget2x2ClassResolver::class.java, "electric-fan-sys-info", "small")
        assertEquals(listOf("31.2 ℃", "45%"), listOf(w.text(id, R.id.tvCpuTemperature), w.text(id, R.id.tvBattery)))
        assertEquals(45, w.view<ProgressBar>(id, R.id.progressBattery).progress)

        val service = Robolectric.buildService(WidgetService::class.java).create().get()
        try {
            w.settle() // the timer's first tick
            // BatteryWidgetReceiver pushes the new level at once
            w.battery(70, temperature = 355)
            assertEquals(listOf("31.2 ℃", "70%"), listOf(w.text(id, R.id.tvCpuTemperature), w.text(id, R.id.tvBattery)))
            // the 3-minute timer brings the temperature
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
            w.settle()
            assertEquals("35.5 ℃", w.text(id, R.id.tvCpuTemperature))
        } finally {
            service.onDestroy()
        }
    }
}
