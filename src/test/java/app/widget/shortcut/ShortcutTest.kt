/*
 * Exercises the shortcut panel widget, its settings screen, the city search and the link
 * pass-through screen under Robolectric. A local BackendServer serves the weather list. Setup
 * empties every place the panel reads its choices from: the in-memory ShortcutCache fields, the
 * stored preferences, the weather texts and the scheme-2 flag, so each test sets only what it
 * needs. Panels are placed either through their own ShortcutWidgetReceiver or through the shared
 * 4x2 provider with a database row. Taps are checked through the activity intents the shadow
 * application records. Activities are built with Robolectric and reached through their fragments'
 * bindings, with helpers that lay out windows and find list rows by their text.
 */
package app.widget.shortcut

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.core.ExpiredLoginHandler
import app.data.WidgetSetting
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.room.util.WidgetDatabase
import app.settings.ShortcutSettingFragment
import app.widget.config.WidgetSettingFragment
import app.widget10.DeviceInfoUtils
import app.widget10.SettingsStore
import app.widget6.BaseWidgetProvider2
import app.widget8.Widget4x2ClassResolver
import backend.BackendServer
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.AdjustPanAndStatealwaysvisibleKeyboardActivity
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.HealthCodeResult
import io.belvinor.android.box.data.SearchResult
import io.belvinor.android.box.ui.ShortcutHistoryPriceActivity
import io.belvinor.android.box.ui.ShortcutSettingActivity
import io.belvinor.android.box.ui.TranslucentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import search.EditWithSearchFragment
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** The shortcut panel widget, its settings page with the city search, and the link pass-through screen. */
@RunWith(RobolectricTestRunner::class)
class ShortcutTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val server = BackendServer()
    /**
     * Its request count shows when the panel or the settings page has asked for a city's weather.
     */
    private val weatherPath = "/app/weather/listWeather"

    @Before
    fun start() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        SettingsStore.put("key_shortcut_scheme_2", false)
        SettingsStore.put("key_shortcut_health_code_json", "")
        // The cache fields are nulled as well as the stored values, so the panel reads neither a
        // cached nor a stored choice left over from an earlier test.
        ShortcutCache.cachedPayUseAlipay = null
        ShortcutCache.cachedRidingUseAlipay = null
        ShortcutCache.cachedRouteUseAlipay = null
        ShortcutCache.healthCodeResult = null
        ShortcutCache.searchResult = null
        // These are deleted rather than set, so each choice falls back to its default. The box
        // panel test relies on that default to pay through the alipays link.
        for (p in listOf(AppSettings.shortcutPayUseAlipay, AppSettings.shortcutRidingUseAlipay, AppSettings.shortcutRouteUseAlipay)) p.delete()
        AppSettings.shortcutWeatherCityJson.set("")
        AppSettings.shortcutWeatherStr.set("")
        // The API base URL carries the port that BackendServer.start returns, and it is set before
        // the client factory is initialised.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiBase.PROPERTY)
    }

    /**
     * Runs a fixed 20 rounds of 150 ms virtual time plus a short real sleep. It follows actions
     * whose effect has no single condition to wait on.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); Thread.sleep(20) }

    /** Runs the main looper until [done] holds (the network answers on its own threads). */
    private fun until(done: () -> Boolean) {
        // Up to 100 rounds of 100 ms on the looper with a 30 ms real sleep each. When time runs
        // out it returns quietly and leaves the next assertion to fail.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(30)
        }
    }

    /**
     * Unlike a null-safe lookup, this throws if the view is missing from the widget's current
     * layout.
     */
    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view).text.toString()

    private fun tap(id: Int, view: Int): Intent {
        host.getViewFor(id).findViewById<View>(view).performClick()
        return shadowOf(ctx).nextStartedActivity
    }

    /**
     * The row is inserted only after createWidget has run the provider's first update. The update
     * broadcast is therefore sent again so the shared provider renders the shortcut panel, then
     * the looper settles.
     */
    private fun placeBox(): Int {
        val id = host.createWidget(Widget4x2ClassResolver::class.java, R.layout.app_widget_original_4x2)
        WidgetDatabase.getInstance(ctx).database.desktopWidgetDao().insert(WidgetSetting().apply { style = id; type = "shortcut"; name = "medium" })
        host.getAppWidgetProviderFor(id).onReceive(ctx,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        settle()
        return id
    }

    @Test
    fun panelShowsDateYearAndTheCitysWeatherAndItsButtonsFireTheirIntents() {
        // The chosen city sits in the cache, and a stored weather text is set that the fetch
        // should replace. Pay is set away from the alipays link, and a saved health code is
        // present.
        ShortcutCache.searchResult = SearchResult("101020100", "上海")
        AppSettings.shortcutWeatherStr.set("多云 25°")
        AppSettings.shortcutPayUseAlipay.set(false)
        ShortcutCache.healthCodeResult = HealthCodeResult(area = "广东", name = "粤康码")
        // The dedicated receiver needs no database row, and no update is sent by hand.
        val id = host.createWidget(ShortcutWidgetReceiver::class.java, R.layout.app_widget_original_4x2)
        // the chosen city's weather is asked for
        until { server.requestCount(weatherPath) > 0 }
        settle()
        // Both date lines come from the device clock, so the expected texts are built the same way
        // when the assertion runs.
        assertEquals(SimpleDateFormat("yyyy年 MM月dd日").format(Date()), text(id, R.id.textClockDate))
        assertEquals("${DeviceInfoUtils.getWeekdayName(ctx)} ${lunarYear()}年", text(id, R.id.textClockBottom))
        // the city's first 3-hour entry from the weather service replaces the stored text
        until { text(id, R.id.tvWeather) == "小雨 26°" }
        // The fetched text is also written back to the stored weather string.
        assertEquals("小雨 26°", AppSettings.shortcutWeatherStr.get())

        assertEquals(ShortcutSettingActivity::class.java.name, tap(id, android.R.id.background).component!!.className)
        // The history-price button opens its own activity, with the tool page address in the url
        // extra.
        val price = tap(id, R.id.ivHistoryPrice)
        assertEquals(ShortcutHistoryPriceActivity::class.java.name, price.component!!.className)
        assertEquals("https://tools.example/priceHistory", price.getStringExtra("url"))
        // Each of these four buttons goes through TranslucentActivity, with an ifbox link naming
        // the page to open.
        for ((view, page) in listOf(R.id.ivScan to "scanCode", R.id.ivHealth to "healthCode", R.id.ivRoute to "routeCode", R.id.ivRiding to "vehicleCode")) {
            val open = tap(id, view)
            assertEquals(TranslucentActivity::class.java.name, open.component!!.className)
            assertEquals("ifbox://page.box/$page", open.getStringExtra("url"))
        }
        // With pay set away from the alipays link, the pay button targets another app's package
        // with that app's BIZSHORTCUT action.
        val pay = tap(id, R.id.ivPay)
        assertEquals("com.tencent.mm.action.BIZSHORTCUT", pay.action)
        assertEquals("com.tencent.mm", pay.`package`)

        // scheme 2: scan and pay go through the settings screen with an Alipay link
        SettingsStore.put("key_shortcut_scheme_2", true)
        // setPackage restricts the render broadcast to this app's own receivers. It redraws the
        // panel after the flag change without a system update.
        ctx.sendBroadcast(Intent(BaseWidgetProvider2.ACTION_RENDER).setPackage(ctx.packageName))
        settle()
        // Under scheme 2, scan and pay both open the settings screen with a data URI. The URI's
        // appId query parameter is the part checked here.
        for ((view, app) in listOf(R.id.ivScan to "10000007", R.id.ivPay to "20000056")) {
            val open = tap(id, view)
            assertEquals(ShortcutSettingActivity::class.java.name, open.component!!.className)
            assertEquals(app, open.data!!.getQueryParameter("appId"))
        }
    }

    @Test
    fun boxPanelPaysWithAlipayUntilWechatIsChosen() {
        // The panel is placed through the shared provider with every pay choice deleted, so pay
        // defaults to a VIEW intent for the alipays link.
        val id = placeBox()
        val pay = tap(id, R.id.ivPay)
        assertEquals(Intent.ACTION_VIEW, pay.action)
        assertEquals("alipays://platformapi/startapp?appId=20000056", pay.dataString)
        // no health code saved: its button opens nothing
        host.getViewFor(id).findViewById<View>(R.id.ivHealth).performClick()
        // tap declares a non-null Intent, so the expected null is read from the shadow directly.
        assertNull(shadowOf(ctx).nextStartedActivity)
    }

    @Test
    fun settingsPagePreviewsAndItsChoicesRedrawThePlacedWidgets() {
        val id = placeBox()
        // one from the launcher's own list: its own provider, no stored row
        val panel = host.createWidget(ShortcutWidgetReceiver::class.java, R.layout.app_widget_original_4x2)
        // The settings screen is built from the intent the widget's background tap started, the
        // same route a user takes.
        val screen = Robolectric.buildActivity(ShortcutSettingActivity::class.java, tap(id, android.R.id.background)).setup().get()
        settle()
        val page = screen.fragment as ShortcutSettingFragment
        val b = page.requireBinding()
        // Waits until the preview's bottom clock line exists before reading its text.
        until { b.layWidgetPreview4x2.findViewById<TextView>(R.id.textClockBottom) != null }
        assertEquals("${DeviceInfoUtils.getWeekdayName(ctx)} ${lunarYear()}年",
            b.layWidgetPreview4x2.findViewById<TextView>(R.id.textClockBottom).text.toString())

        // weather city: the city search, whose pick comes back to the page and the widget fetches for
        AndroidHost.tap(b.layWeatherCity)
        // The city row starts the hub activity with type weather_city, and that recorded intent
        // then builds the search screen.
        val open = shadowOf(ctx).nextStartedActivity
        assertEquals(AdjustPanAndStatealwaysvisibleKeyboardActivity::class.java.name, open.component!!.className)
        assertEquals("weather_city", open.getStringExtra("type"))
        // The count taken before the pick separates the fetch it triggers from the fetches made
        // when the panels were placed.
        val before = server.requestCount(weatherPath)
        val search = Robolectric.buildActivity(AdjustPanAndStatealwaysvisibleKeyboardActivity::class.java, open).setup().get()
        // Typing filters the list. The click then climbs from the matching row text to its
        // clickable ancestor.
        type(search, "北")
        click(search.window.decorView, "北京，北京市")
        until { server.requestCount(weatherPath) > before }
        // The pick lands in the in-memory cache, the stored city JSON and the page's city label,
        // and the search screen finishes itself.
        assertEquals(SearchResult("101010100", "北京"), ShortcutCache.searchResult)
        assertTrue(AppSettings.shortcutWeatherCityJson.get().contains("101010100"))
        assertEquals("北京", b.tvWeatherCity.text.toString())
        assertTrue(search.isFinishing)
        // both placed panels are redrawn with the city's weather, with no further broadcast
        until { text(id, R.id.tvWeather) == "晴 20°" && text(panel, R.id.tvWeather) == "晴 20°" }
        assertEquals(listOf("晴 20°", "晴 20°"), listOf(text(id, R.id.tvWeather), text(panel, R.id.tvWeather)))
    }

    @Test
    fun schemeTwoStaysOnOnlyWhileEveryChoiceIsAlipay() {
        // With the flag on and all three choices deleted, the switch opens in the on position.
        SettingsStore.put("key_shortcut_scheme_2", true)
        val allAlipay = Robolectric.buildActivity(ShortcutSettingActivity::class.java).setup().get()
        settle()
        assertTrue((allAlipay.fragment as ShortcutSettingFragment).requireBinding().shortcutScheme2Switch.isOpened)

        // Setting one choice away from the alipays link turns the switch off on the next screen
        // and writes false back to the store.
        AppSettings.shortcutRouteUseAlipay.set(false)
        val routeByWechat = Robolectric.buildActivity(ShortcutSettingActivity::class.java).setup().get()
        settle()
        assertFalse((routeByWechat.fragment as ShortcutSettingFragment).requireBinding().shortcutScheme2Switch.isOpened)
        // getStoredValue's first argument is the default for a missing key. Passing true and
        // reading false therefore shows that false was actually stored.
        assertEquals(false, SettingsStore.getStoredValue(true, "key_shortcut_scheme_2"))
    }

    @Test
    fun tappingSchemeTwoStoresTheSwitchsNewState() {
        val screen = Robolectric.buildActivity(ShortcutSettingActivity::class.java).setup().get()
        settle()
        val switch = (screen.fragment as ShortcutSettingFragment).requireBinding().shortcutScheme2Switch
        // Each check below passes the opposite of the expected value as the default, so only a
        // real write can satisfy it.
        switch.performClick()
        // the setting is written on the store's own thread
        until { SettingsStore.getStoredValue(false, "key_shortcut_scheme_2") == true }
        assertEquals(true, SettingsStore.getStoredValue(false, "key_shortcut_scheme_2"))
        switch.performClick()
        until { SettingsStore.getStoredValue(true, "key_shortcut_scheme_2") == false }
        assertEquals(false, SettingsStore.getStoredValue(true, "key_shortcut_scheme_2"))
    }

    @Test
    fun theWidgetEditorWithNoCatalogueEntryGivesTheFormBackAfterConfirm() {
        val screen = Robolectric.buildActivity(ShortcutSettingActivity::class.java).setup().get()
        settle()
        // The edit row opens FragHubActivity, and its recorded intent builds the editor.
        AndroidHost.tap((screen.fragment as ShortcutSettingFragment).requireBinding().layWidgetEdit)
        val editor = Robolectric.buildActivity(FragHubActivity::class.java, shadowOf(ctx).nextStartedActivity).setup().get()
        settle()
        // the catalogue is not loaded: the editor has no item to save
        val form = (editor.fragment as WidgetSettingFragment).requireBinding()
        AndroidHost.tap(form.contentLayout)
        settle()
        // After the tap the form is handed back: the loading view is hidden and the content is
        // enabled again.
        assertEquals(listOf(View.GONE, true), listOf(form.loadingView.visibility, form.contentLayout.isEnabled))
    }

    @Test
    fun alipayLinkToTheSettingsScreenIsPassedOn() {
        val link = "alipays://platformapi/startapp?appId=20000056"
        // The settings screen is opened with an alipays link as its data rather than as a screen
        // to show.
        Robolectric.buildActivity(ShortcutSettingActivity::class.java, Intent(ctx, ShortcutSettingActivity::class.java).setData(Uri.parse(link))).setup()
        settle()
        // generateSequence pops recorded starts until one is null, and last() keeps the final one.
        // It throws if nothing was started at all.
        val open = generateSequence { shadowOf(ctx).nextStartedActivity }.last()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(link, open.dataString)
    }

    @Test
    fun citySearchFindsByPartOfTheNameAndListsEveryCityForAnEmptyQuery() {
        // The fragment_hub extra names the fragment class the hub hosts, and an empty initial text
        // starts the search unfiltered.
        val intent = Intent(ctx, AdjustPanAndStatealwaysvisibleKeyboardActivity::class.java)
            .putExtra("fragment_hub", EditWithSearchFragment::class.java).putExtra("type", "weather_city").putExtra("text", "")
        val search = Robolectric.buildActivity(AdjustPanAndStatealwaysvisibleKeyboardActivity::class.java, intent).setup().get()
        type(search, "州")
        // A partial name matches inside city names, and the matches follow a Results header row.
        assertEquals(listOf("Results", "广州，广东省", "杭州，浙江省"), rows(search))
        type(search, "")
        val all = rows(search)
        assertEquals("Suggested", all.first())
        // An empty query lists suggested cities: the header plus 12 rows. Only rows the list has
        // laid out in the 1920-pixel window are counted.
        assertEquals(13, all.size)
        // A query that matches nothing shows the empty text and hides the list entirely.
        type(search, "纽约")
        val b = (search.fragment as EditWithSearchFragment).requireBinding()
        assertEquals(View.VISIBLE, b.tvEmpty.visibility)
        assertEquals(View.GONE, b.recyclerView.visibility)
    }

    @Test
    fun passThroughOpensItsLinkAndFinishes() {
        // A url extra is reopened in FragHubActivity with the same url, and the pass-through
        // screen finishes itself.
        val web = Robolectric.buildActivity(TranslucentActivity::class.java,
            Intent(ctx, TranslucentActivity::class.java).putExtra("url", "https://example.org/page")).setup().get()
        val open = shadowOf(ctx).nextStartedActivity
        assertEquals(FragHubActivity::class.java.name, open.component!!.className)
        assertEquals("https://example.org/page", open.getStringExtra("url"))
        assertTrue(web.isFinishing)
        // the health-code link with no code saved: nothing opens (a toast says so), the window still closes
        val app = Robolectric.buildActivity(TranslucentActivity::class.java,
            Intent(ctx, TranslucentActivity::class.java).setData(Uri.parse("ifbox://page.box/healthCode"))).setup().get()
        // With no health code saved, the healthCode link starts nothing, but the screen still
        // finishes.
        assertNull(shadowOf(ctx).nextStartedActivity)
        assertTrue(app.isFinishing)
    }

    /**
     * Sets the input text, then settles so the filter has run before any rows are read.
     */
    private fun type(search: AdjustPanAndStatealwaysvisibleKeyboardActivity, text: String) {
        (search.fragment as EditWithSearchFragment).requireBinding().layTextInput.getInputView().setText(text)
        settle()
    }

    /**
     * Forces a measure and layout pass at a fixed 1080 by 1920, so the RecyclerView has bound its
     * rows as children before they are read or clicked.
     */
    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The texts of the search list's rows, header first. */
    private fun rows(search: AdjustPanAndStatealwaysvisibleKeyboardActivity): List<String> {
        // A row that is a TextView gives its text. Any other row joins every text inside it, depth
        // first, with a comma and a space.
        val list = (search.fragment as EditWithSearchFragment).requireBinding().recyclerView
        layout(search.window.decorView)
        return (0 until list.childCount).map { (list.getChildAt(it) as? TextView)?.text?.toString() ?: texts(list.getChildAt(it)).joinToString() }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. Returns null when
     * there is none.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun click(root: View, text: String) {
        layout(root)
        var item = find(root, text)!!
        // The matched text may not carry a click listener itself, so the walk climbs parents to
        // the nearest view that has one.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
    }

    /** This lunar year's stem and branch as ICU's Chinese calendar formats them, e.g. "丙午". */
    private fun lunarYear() = android.icu.text.SimpleDateFormat("U", android.icu.util.ULocale("zh@calendar=chinese")).format(Date())
}
