/*
 * Covers two sides of the premium widget list. The first test checks how ExploreItemAdapter labels
 * and routes each card for a logged-out user, laying the list out by hand and reading each card's
 * title and the activity its install area starts. The second checks what WidgetSubscribeFragment
 * lists once it has loaded from a local BackendServer: the API base is pointed at that server
 * through a system property, networking is initialised, and the adapter is polled until data
 * arrives.
 */
package app.explore.widget

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget10.SettingsStore
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemConfigPaymentInfo
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.data.ProductData
import io.belvinor.android.box.ui.AlvaDexSettingActivity
import android.content.Intent
import app.config2.AppSettings
import app.core.AppInitializer
import app.core.ExpiredLoginHandler
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.settings.WidgetSubscribeFragment
import backend.BackendServer
import io.belvinor.android.box.base.FragHubActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Premium-list cards as ExploreItemAdapter binds them for a user who is not VIP. */
@RunWith(RobolectricTestRunner::class)
class ExploreListTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each product becomes a ProductData with id p- plus its payment type. paid sets isPaid on the
     * item's payment info.
     */
    private fun item(type: String, family: String, paid: Boolean, vararg products: String) =
        ExploreItemData<ExploreItemDefaultEntry>(
            name = type, widgetType = type, widgetFamily = family,
            config = ExploreItemConfig(paymentInfo = ExploreItemConfigPaymentInfo(isPaid = paid, products = products.map { ProductData(productId = "p-$it", paymentType = it) })),
        )

    @Test
    fun eachCardOffersWhatItsGateAllows() {
        AndroidHost.start(app)
        // Logged out, so the cards take the path for a user who is not signed in.
        SettingsStore.putStoredValue("key_user_wechat_is_login", false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = ExploreItemAdapter()
        list.adapter = adapter
        // Three cards in this order: a paid one, one with a free-trial product, and an unpaid one
        // with no products.
        adapter.setList(listOf(item("gif", "small", true), item("text", "medium", false, "FREE_TRIAL"), item("text", "medium", false)))
        // Measures and lays out on every call, 1080 wide and 20000 tall so all three cards get
        // view holders. If a holder is still null, the !! fails the test.
        fun card(i: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun title(i: Int) = card(i).findViewById<TextView>(R.id.titleText).text.toString()
        // Clicks the install area, runs the posted work, and returns the next started activity, or
        // null if none was started.
        fun install(i: Int): android.content.Intent? {
            card(i).findViewById<View>(R.id.layInstall).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).nextStartedActivity
        }

        // Paid: add to desktop opens the widget's setting screen.
        assertEquals(app.getString(R.string.explore_header_add_desktop), title(0))
        // The paid card's action opens the widget's setting screen, checked by class name.
        assertEquals(AlvaDexSettingActivity::class.java.name, install(0)!!.component!!.className)
        // A free trial on offer.
        assertEquals(app.getString(R.string.list_my_widget_free_trial), title(1))
        // Locked with nothing to buy singly: unlock goes to buying VIP.
        assertEquals(app.getString(R.string.list_my_widget_unlock), title(2))
        // The locked card with nothing to buy starts the fragment hub on the VIP purchase
        // fragment, checked by simple name.
        assertEquals("WithoutVipFragment", (install(2)!!.getSerializableExtra("fragment_hub") as Class<*>).simpleName)
    }

    @Test
    fun premiumListShowsTheServersMemberWidgets() {
        AndroidHost.start(app)
        val server = BackendServer()
        // Port 0 lets the server choose a free port, which start returns. The property points the
        // API base at it.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        try {
            AppSettings.appAgreement.set(true)
            // Initialised after the property is set, so the clients are built against the local
            // server.
            AppInitializer.init(app)
            ApiClientFactory.init(app, ExpiredLoginHandler)
            val intent = Intent(app, FragHubActivity::class.java).putExtra("fragment_hub", WidgetSubscribeFragment::class.java)
            val hub = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get()
            val page = hub.supportFragmentManager.fragments.filterIsInstance<WidgetSubscribeFragment>().single()
            fun names() = page.adapter!!.data.map { it.name }
            // Polls up to 100 rounds of 100 ms main-looper time plus a 20 ms real sleep, so the
            // network thread can finish. It stops once names appear.
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (names().isNotEmpty()) break
                Thread.sleep(20)
            }
            // Exactly the server's three member widgets, in the server's order.
            assertEquals(listOf("Film Music", "Car Status", "Headset Popup"), names())
        } finally {
            // Stopped and cleared in finally, so a failed assertion leaves neither the server nor
            // the property to later tests.
            server.stop()
            System.clearProperty(ApiBase.PROPERTY)
        }
    }
}
