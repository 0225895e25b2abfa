/*
 * Plays two phone users against one local backend in a single process by switching who is signed
 * in. befriend has B find A by number and send a request, then A accepts it from the pending list.
 * befriendAndPublish also publishes a photo as A. The tests check the friend's home-screen widget,
 * the creator-only delete, removing a friend, the widget's placeholders and its refresh throttle,
 * and which page the album opens for each stored login flag. Widget views are read back from
 * Robolectric's AppWidgetManager shadow after the main looper has run.
 */
package app.album

import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.room.util.WidgetDatabase
import app.user.UserManager
import app.widget10.addWidget
import app.widget6.BoxWidgetManager
import app.widget.album.SharedAlbumWidgetReceiver
import app.widget10.SettingsStore
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.album.AlbumActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The shared album between two phone users: friends, publish, the friend's widget, the photo pages. */
@RunWith(RobolectricTestRunner::class)
class SharedAlbumTest {
    private val host = AlbumHost()
    private val a = "13800000001"
    private val b = "13800000002"
    /**
     * A getter, so each use takes the shadow of the AppWidgetManager current at that moment.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(host.app))

    @Before
    fun start() = host.start()

    @After
    fun stop() = host.stop()

    private fun login(phone: String): String {
        // Signing out first matters for the wait below: with a previous user still stored, user !=
        // null would hold before this login finishes.
        UserManager.getInstance().logout()
        val page = host.smsLogin(phone)
        // the login page closes once it has stored the user (after its own /v1/users/me, which
        // would otherwise land during the next login)
        host.until("$phone signed in") { page.requireActivity().isFinishing && UserManager.getInstance().user != null }
        // The server id of the phone user that just signed in; befriend returns A's and B's ids.
        return UserManager.getInstance().user!!.id
    }

    /** Taps the action button of the first row in [list]. */
    private fun tapRow(list: RecyclerView) {
        // Rows come from a network answer, so the test waits for the adapter to fill.
        host.until("a row") { list.adapter!!.itemCount > 0 }
        // Robolectric does not lay views out on its own. Without a layout pass no holder is bound
        // for position 0, and findViewHolderForAdapterPosition would return null.
        AndroidHost.layOut(list.rootView)
        // The callers use this one button to send a request from search results, accept in the
        // pending list and remove in the friends list.
        AndroidHost.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tvOperator))
    }

    /** B finds A by phone number and asks; A agrees; then A publishes a photo picked for the album. */
    private fun befriendAndPublish(): Pair<String, String> {
        val ids = befriend()
        val photo = File(host.app.filesDir, "pick.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // album_photo_is_from_camera false makes the page treat the file as picked from the
        // gallery.
        val publish = host.open(AlbumPublishFragment::class.java, host.hubIntent(AlbumPublishFragment::class.java)
            .putExtra("album_image_path", photo.path).putExtra("album_photo_is_from_camera", false))
        publish.requireBinding().tvPublish.performClick()
        // The publish page finishes once the upload is answered, so finishing marks the publish as
        // done.
        host.until("published") { publish.requireActivity().isFinishing }
        return ids
    }

    /** B finds A by phone number and asks; A agrees (A stays signed in). */
    private fun befriend(): Pair<String, String> {
        // A signs in first so A exists on the server before B searches for A's number.
        val idA = login(a)
        val idB = login(b)
        val search = host.open(AlbumFriendsFragment::class.java)
        // the page's own first load (the friends title) lands before the search, as a person sees it
        host.until("friends page loaded") { search.requireBinding().tvFriendsTitle.text.isNotEmpty() }
        AndroidHost.tap(search.requireBinding().editSearch)
        search.requireBinding().editSearch.setText(a)
        // The keyboard's search action starts the search; the results land in pendingAdapter.
        search.requireBinding().editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.until("A found") { search.pendingAdapter.data.any { it.id == idA } }
        tapRow(search.requireBinding().pendingRecyclerView)
        // Exactly one apply request: the row tap sent a single friend request.
        host.until("request sent") { host.server.requestCount("/v1/friends/apply") == 1 }

        // Back to A, who sees B's request in the pending list.
        login(a)
        val friends = host.open(AlbumFriendsFragment::class.java)
        host.until("B's request listed") { friends.pendingAdapter.data.any { it.id == idB } }
        assertEquals(5, friends.maxFriends)
        tapRow(friends.requireBinding().pendingRecyclerView)
        host.until("B is a friend") { friends.friendsAdapter.data.any { it.id == idB } }
        return idA to idB
    }

    @Test
    fun aPhotoAPublishesShowsOnFriendBsWidget() {
        befriendAndPublish()
        login(b)
        val id = widgets.createWidget(SharedAlbumWidgetReceiver::class.java, R.layout.app_widget_shared_album)
        host.until("A's photo on B's widget") {
            // Inside the wait, the main looper runs 200 ms of posted and delayed work each round,
            // which the widget's update needs before its view changes.
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            widgets.getViewFor(id).findViewById<TextView>(R.id.tvNickname).text.toString() == host.server.nicknameOf(a)
        }
        // The album layout shows once a photo is there.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.layAlbum).visibility)
    }

    @Test
    fun onlyTheCreatorSeesDeleteAndDeletes() {
        befriendAndPublish()
        // Opens the photo pages and waits until a photo page has a view; with one published photo
        // there is exactly one.
        fun page(): AlbumPhotoFragment {
            val photos = host.open(AlbumPhotosFragment::class.java)
            host.until("a photo page") { photos.childFragmentManager.fragments.filterIsInstance<AlbumPhotoFragment>().any { it.view != null } }
            return photos.childFragmentManager.fragments.filterIsInstance<AlbumPhotoFragment>().single()
        }
        login(b)
        // B, who is not the creator, sees no delete button.
        assertEquals(View.GONE, page().requireBinding().tvDelete.visibility)

        login(a)
        val mine = page()
        assertEquals(View.VISIBLE, mine.requireBinding().tvDelete.visibility)
        mine.requireBinding().tvDelete.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the server call and the emptied pager are awaited, so the list changes only after
        // the delete.
        host.until("deleted") { host.server.requestCount("/v1/sharedAlbums/delete") == 1 && mine.parentFragment!!.let { (it as AlbumPhotosFragment).adapter!!.itemCount == 0 } }
    }

    @Test
    fun aRemovedFriendLeavesTheOpenFriendsPage() {
        val (_, idB) = befriend()
        val friends = host.open(AlbumFriendsFragment::class.java)
        host.until("B listed") { friends.friendsAdapter.data.any { it.id == idB } }
        // The row button here removes B and shows a confirmation dialog.
        tapRow(friends.requireBinding().recyclerView)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.until("B off the page") { host.server.requestCount("/v1/friends/remove") == 1 && friends.friendsAdapter.data.none { it.id == idB } }
    }

    /** The widget as the app pins it: the launcher's answer stores its row, so the album refreshes reach it. */
    @Test
    fun thePinnedWidgetShowsThePlaceholdersAndFetchesAtMostEveryEightMinutes() {
        // A is signed in with no friends yet, which gives the no-friend placeholder.
        login(a)
        val latest = { host.server.requestCount("/v1/sharedAlbums/latest") }
        // Pinning is supported only for this one call; the finally turns it off again even if
        // addWidget throws.
        widgets.setRequestPinAppWidgetSupported(true)
        try {
            addWidget(host.app, ExploreItemData<ExploreItemDefaultEntry>(name = "Shared album", widgetType = "sharedAlbumEntry", widgetFamily = "small"), 0, null)
        } finally {
            widgets.setRequestPinAppWidgetSupported(false)
        }
        val dao = WidgetDatabase.getInstance(host.app).database.desktopWidgetDao()
        // runCatching treats a query that throws as "row not stored yet".
        host.until("row stored") { runCatching { dao.findByTypeAndFamily("sharedAlbumEntry", "small") }.getOrNull() != null }
        // The stored row's style field is read as the widget id whose view is checked.
        val id = dao.findByTypeAndFamily("sharedAlbumEntry", "small")!!.style
        // Null until the widget's view and its error text exist.
        fun error() = runCatching { widgets.getViewFor(id).findViewById<TextView>(R.id.tvError).text.toString() }.getOrNull()
        host.until("no-friend placeholder") { error() == "Add friends\nto see the photos they share" }
        // The first display made exactly one latest-photos fetch.
        assertEquals(1, latest())

        // Another process (its per-process 10 s guard fresh) within 8 minutes of the stored request: no fetch.
        fun lastRequestAgo(minutes: Long) = SettingsStore.put("key_widget_shared_album_data_last_request", System.currentTimeMillis() - minutes * 60_000)
        // Clears the in-memory widget list and initialises the manager again, like a new process.
        // Only the stored time can then hold back the fetch.
        fun freshProcess() { BoxWidgetManager.widgets.clear(); BoxWidgetManager.init(host.app) }
        freshProcess()
        lastRequestAgo(7)
        BoxWidgetManager.updateSharedAlbumWidgets(fromLock = true)
        // Two idle runs with a real sleep between them give background work time to post back; an
        // unchanged count then shows that 7 minutes is too soon.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        Thread.sleep(300)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(1, latest())

        // A friend with no photos: after 9 minutes the refresh fetches again and shows the no-photo placeholder.
        befriend()
        freshProcess()
        // Nine minutes is past the eight-minute gap, so this refresh must fetch.
        lastRequestAgo(9)
        val before = latest()
        BoxWidgetManager.updateSharedAlbumWidgets(fromLock = true)
        host.until("no-photo placeholder") {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            error() == "Oops\nyour friends have not shared a photo yet"
        }
        // Exactly one more fetch: the refresh asked the server once.
        assertEquals(before + 1, latest())
    }

    @Test
    fun theWidgetAsksToLogInWhileNobodyIs() {
        // host.start signed everyone out, so the new widget has no user and shows the login
        // prompt.
        val id = widgets.createWidget(SharedAlbumWidgetReceiver::class.java, R.layout.app_widget_shared_album)
        host.until("login placeholder") {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            widgets.getViewFor(id).findViewById<TextView>(R.id.tvError).text.startsWith("点击登录")
        }
    }

    @Test
    fun theAlbumOpensByLoginState() {
        // With no flag stored the album shows the general login page; the WeChat flag alone gives
        // the album login page; both flags give the album main page.
        assertEquals(auth2.LoginFragment::class.java, shown())
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
        assertEquals(AlbumLoginFragment::class.java, shown())
        SettingsStore.putStoredValue("key_user_phone_is_login", true)
        assertEquals(AlbumMainFragment::class.java, shown())
    }

    /**
     * Builds a fresh AlbumActivity on each call and returns the class of its first fragment. The
     * built intent starts without extras, so login_in_album must have been set during setup.
     */
    private fun shown(): Class<*> {
        val activity = org.robolectric.Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.intent.getBooleanExtra("login_in_album", false))
        return activity.supportFragmentManager.fragments.first().javaClass
    }
}
