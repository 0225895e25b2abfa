/*
 * Drives the text widgets end to end under Robolectric. Each test places a widget through the
 * shadowed AppWidgetManager, adds its settings row to the widget database, then pumps the main
 * looper while the local BackendServer answers on its own threads. Assertions read the rendered
 * views, the content the widgets store in SettingsStore and AppSettings, and the server's per-path
 * request counts. Those counts show whether a same-day update reused stored content or fetched
 * again. start clears all stored content and points the API client at this test's server before
 * any widget is placed; stop shuts the server down and clears that property.
 */
package app.widget.sentence

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config2.AppSettings
import app.data.WidgetSetting
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.core.ExpiredLoginHandler
import app.room.util.WidgetDatabase
import app.widget.moviecalendar.MovieCalendarWidgetInfo
import app.widget10.SettingsStore
import backend.BackendServer
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.ui.AdvanceSettingActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingSource
import app.sentence.SentenceViewModel
import io.belvinor.android.box.ui.HitokotoDetailActivity
import io.belvinor.android.box.ui.sentence.SentenceDetailActivity
import app.widget8.Widget4x2ClassResolver
import kclass.ConfigRef
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.Robolectric
import sentence.paging.SentencePagingSource
import kclass.ExploreItemRef
import kclass.SettingsRef
import kclass.ThemeRef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** The text widgets placed through AppWidgetManager, fetching from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TextWidgetsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets tests create widgets and reach each one's provider and inflated view by id.
     */
    private val host = shadowOf(AppWidgetManager.getInstance(ctx))
    private val server = BackendServer()
    /**
     * Milliseconds in a day. Subtracting it from the current time makes a stored last-update time
     * look like yesterday's.
     */
    private val day = 86_400_000L

    @Before
    fun start() {
        AndroidHost.freshWidgets(ctx)
        AndroidHost.start(ctx)
        // Every cached widget text below is emptied and both last-update times are zeroed. A
        // widget's first render in each test therefore finds no content and no recent update, so
        // it has to fetch.
        SettingsStore.put("key_miui_background_tips_dialog_need_show", false)
        for (key in listOf("key_hitokoto_sentence", "key_widget_sentence_data", "key_widget_movie_calendar_data",
            "key_widget_movie_calendar_request_date", "key_widget_maoxuan_content")) SettingsStore.put(key, "")
        SettingsStore.put("key_hitokoto_sentence_last_update_time", 0L)
        AppSettings.maoxuanContentLastUpdateTime.set(0L)
        // server.start(0) returns the port the server bound, and that port goes into the API base
        // URL. The property is set before ApiClientFactory.init runs.
        System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${server.start(0)}")
        ApiClientFactory.init(ctx, ExpiredLoginHandler)
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so a later test cannot pick up this server's port from a leftover base URL.
        System.clearProperty(ApiBase.PROPERTY)
    }

    /** Runs the main looper until [done] holds (the network answers on its own threads). */
    private fun until(done: () -> Boolean) {
        // Each round advances the main looper by 100 ms of virtual time, checks done, then sleeps
        // 20 ms of real time so network threads can deliver. After 200 rounds (20 s virtual, at
        // least 4 s real) it returns without failing, so the assertion that follows reports a
        // condition that never held.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Runs a fixed 15 rounds with no exit condition. It is used where the test expects no visible
     * change, such as checking that an update made no second request.
     */
    private fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }

    /**
     * Sends the same ACTION_APPWIDGET_UPDATE broadcast the system sends, for this one id, to
     * whichever provider owns that id.
     */
    private fun update(id: Int) = host.getAppWidgetProviderFor(id).onReceive(ctx,
        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))

    private fun place(provider: Class<out AppWidgetProvider>, type: String): Int {
        // createWidget inflates the 4x2 layout and runs the provider's first update before the row
        // below is inserted.
        val id = host.createWidget(provider, R.layout.app_widget_original_4x2)
        // The row is keyed on style = widget id. type picks the variant and name the size; the
        // shared box provider tells its variants apart only by this type.
        WidgetDatabase.getInstance(ctx).database.desktopWidgetDao()
            .insert(WidgetSetting().apply { style = id; this.type = type; name = "medium" })
        // the shared box provider renders only ids with a row, so it gets the system's update again
        if (provider == Widget4x2ClassResolver::class.java) update(id)
        return id
    }

    /**
     * Returns null when the view is missing from the current layout or has no text. This lets
     * until poll it while the widget is still unrendered.
     */
    private fun text(id: Int, view: Int) = host.getViewFor(id).findViewById<TextView>(view)?.text?.toString()

    /**
     * Clicks the view, then returns the next activity start that the shadow application recorded.
     */
    private fun tap(id: Int, view: Int): Intent {
        host.getViewFor(id).findViewById<View>(view).performClick()
        return shadowOf(ctx).nextStartedActivity
    }

    @Test
    fun maoxuanShowsTheDaysQuoteOnceADayAndTheNextDaysQuoteAfter() {
        // mao1 is placed through its own provider. Waiting for exactly one request lets the
        // placement's fetch finish before the same-day check.
        val id = place(ConfigRef::class.java, "mao1")
        until { server.requestCount("/v1/widgets/mao/get") == 1 }
        settle()
        // a second update the same day shows the stored quote without asking again
        // (on placing, onUpdate's first render of the empty default can land after the fetched one)
        update(id)
        until { !text(id, R.id.tvContent).isNullOrEmpty() }
        val first = text(id, R.id.tvContent)!!
        // The shown text is part of the stored content, so the widget drew what it had saved. The
        // unchanged count of 1 confirms the second update made no request.
        assertTrue(AppSettings.maoxuanContent.get().contains(first))
        assertEquals(1, server.requestCount("/v1/widgets/mao/get"))

        // the next day: the stored time is yesterday's and the server's date has moved on
        AppSettings.maoxuanContentLastUpdateTime.set(System.currentTimeMillis() - day)
        server.advanceClock(Duration.ofDays(1))
        update(id)
        // Polls for any change from the first text. If the widget never refetches, until runs out
        // and the count assertion fails.
        until { text(id, R.id.tvContent) != first }
        assertEquals(2, server.requestCount("/v1/widgets/mao/get"))
        assertNotEquals(first, text(id, R.id.tvContent))
        // A tap on the widget's background opens the advanced settings screen.
        assertEquals(AdvanceSettingActivity::class.java.name, tap(id, android.R.id.background).component!!.className)
    }

    @Test
    fun maoxuanVariantsRenderThroughTheirOwnProviders() {
        // Both variants draw from the same stored content that mao1 uses. Waiting on AppSettings
        // rather than on the views ensures a fetch has finished before the explicit updates redraw
        // both widgets.
        val two = place(SettingsRef::class.java, "mao2")
        val three = place(ThemeRef::class.java, "mao3")
        until { AppSettings.maoxuanContent.get().isNotEmpty() }
        settle()
        update(two)
        update(three)
        until { !text(two, R.id.tvContent).isNullOrEmpty() && !text(three, R.id.tvContent).isNullOrEmpty() }
        // mao2 wraps the quote in an opening curly quote mark; mao3 only has to show some text.
        assertTrue(text(two, R.id.tvContent)!!.startsWith("“"))
        assertTrue(text(three, R.id.tvContent)!!.isNotEmpty())
    }

    @Test
    fun hitokotoDrawsTheDaysPoemAndFetchesOnceADay() {
        val id = place(ExploreItemRef::class.java, "hitokoto-dark")
        // Re-reads the drawable on every call, because this variant draws the poem as an image in
        // ivContent instead of setting text.
        val content = { (host.getViewFor(id).findViewById<ImageView>(R.id.ivContent)?.drawable) }
        until { SettingsStore.get("", "key_hitokoto_sentence").isNotEmpty() }
        // Evening Ferry is the title in this server's first answer, so the fetched poem was stored
        // before the widget drew it.
        assertTrue(SettingsStore.get("", "key_hitokoto_sentence").contains("Evening Ferry"))
        // a second update the same day draws the stored poem without asking again
        // (on placing, onUpdate's first render of the empty default can land after the fetched one)
        update(id)
        until { content() != null }
        assertNotNull(content())
        assertEquals(1, server.requestCount("/v1/widgets/hitokoto-dark/get"))
        // The tap opens AgreementActivity with the tab extra for the poem tab.
        val open = tap(id, R.id.ivContent)
        assertEquals(AgreementActivity::class.java.name, open.component!!.className)
        assertEquals("home_main_tab_type_hitokoto", open.getStringExtra("home_main_tab_type"))
    }

    @Test
    fun sentenceShowsTodaysSentenceAndAuthor() {
        // The sentence widget gets no explicit update; the author text appearing means the
        // placement's own fetch rendered.
        val id = place(SentenceWidgetInfo::class.java, "sentence")
        until { !text(id, R.id.tvAuthor).isNullOrEmpty() }
        val today = server.requestCount("/v1/widgets/sentence/get")
        assertEquals(1, today)
        // The content field is held to at most 40 characters.
        assertTrue(text(id, R.id.tvContent)!!.length <= 40)
        assertTrue(text(id, R.id.tvAuthor)!!.isNotEmpty())
        assertEquals("home_main_tab_type_sentence", tap(id, R.id.rlSentence).getStringExtra("home_main_tab_type"))
    }

    @Test
    fun movieCalendarShowsTheDaysFilmOnceADay() {
        val id = place(MovieCalendarWidgetInfo::class.java, "movie-calendar")
        until { !text(id, R.id.tvTitle).isNullOrEmpty() }
        assertTrue(text(id, R.id.tvTitle)!!.startsWith("《"))
        // The day number comes from the device clock, not the server's, so it is compared with
        // LocalDate.now().
        assertEquals(LocalDate.now().dayOfMonth.toString(), text(id, R.id.tvDayOfMonth))
        assertTrue(text(id, R.id.tvDateDetail)!!.contains("农历"))
        update(id)
        settle()
        // After a same-day update and a fixed settle, the count must still be 1. until would not
        // help here because nothing is expected to change on screen.
        assertEquals(1, server.requestCount("/v1/movieCalendar/get"))
        assertEquals("home_main_tab_type_movie_calendar", tap(id, R.id.rlMovieCalendar).getStringExtra("home_main_tab_type"))
    }

    @Test
    fun sentenceDetailShowsTheDaysSentenceAndPagesBackByMonth() {
        val today = LocalDate.now()
        // LocalDate.toString is ISO yyyy-MM-dd. take(7) gives the yyyy-MM month to request, and
        // takeLast(2) gives the two-digit day the screen opens on.
        val activity = Robolectric.buildActivity(SentenceDetailActivity::class.java, Intent(ctx, SentenceDetailActivity::class.java)
            .putExtra("sentence_request_param", today.toString().take(7)).putExtra("sentence_day_of_month", today.toString().takeLast(2))).setup().get()
        // ViewModelProvider on the same activity returns the view model the activity already
        // created, so this is the state its screen observes.
        val state = ViewModelProvider(activity)[SentenceViewModel::class.java].sentenceState
        until { state.value != null }
        assertTrue(state.value!!.hp_makettime.startsWith(today.toString()))

        // The paging source is driven directly. Each load is a refresh of up to 20 items without
        // placeholders, and the looper is pumped until the deferred completes. The cast to Page
        // throws if the source returned an error result.
        val source = SentencePagingSource()
        fun load(key: String?) = GlobalScope.async { source.load(PagingSource.LoadParams.Refresh(key, 20, false)) }
            .also { until { it.isCompleted } }.getCompleted() as PagingSource.LoadResult.Page
        val month = load(null)
        // A null key loads the current month, which holds one sentence per day so far. Its size
        // therefore equals today's day of month.
        assertEquals(today.dayOfMonth, month.data.size)
        // The page's nextKey steps back in time, so the next page's first item belongs to the
        // previous month.
        val before = load(month.nextKey)
        assertEquals(today.minusMonths(1).toString().take(7), before.data.first().hp_makettime.take(7))
    }

    @Test
    fun hitokotoDetailShowsTheStoredPoemAndFollowsTheUpdateBroadcast() {
        val id = place(ExploreItemRef::class.java, "hitokoto-dark")
        until { SettingsStore.get("", "key_hitokoto_sentence").isNotEmpty() }
        // The detail screen is built only after the poem is stored, and it opens showing that
        // poem's title.
        val activity = Robolectric.buildActivity(HitokotoDetailActivity::class.java).setup().get()
        val title = { activity.findViewById<TextView>(R.id.tvTitle).text.toString() }
        assertEquals("Evening Ferry", title())

        // the next day's poem arrives and the widget announces it
        SettingsStore.put("key_hitokoto_sentence_last_update_time", System.currentTimeMillis() - day)
        update(id)
        until { title() != "Evening Ferry" }
        assertEquals("Winter Orchard", title())
    }

    @Test
    fun boxVariantsRenderThroughTheShared4x2Provider() {
        // Both widgets go through the shared provider. Only their rows' type decides that one
        // renders a quote and the other a film.
        val mao = place(Widget4x2ClassResolver::class.java, "mao1")
        val film = place(Widget4x2ClassResolver::class.java, "movie-calendar")
        until { !text(mao, R.id.tvContent).isNullOrEmpty() && !text(film, R.id.tvTitle).isNullOrEmpty() }
        assertTrue(text(film, R.id.tvTitle)!!.startsWith("《"))
        assertEquals(AdvanceSettingActivity::class.java.name, tap(mao, android.R.id.background).component!!.className)
    }
}
