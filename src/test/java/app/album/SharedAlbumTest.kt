package app.album

import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.user.UserManager
import app.widget.album.SharedAlbumWidgetReceiver
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import com.box.picai.R
import io.belvinor.android.box.ui.album.AlbumActivity
import java.io.File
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

/** The shared album opens the screen its login state calls for. */
@RunWith(RobolectricTestRunner::class)
class SharedAlbumTest {
    private val host = AlbumHost()

    @Before
    fun start() = host.start()

    @After
    fun stop() = host.stop()

    @Test
    fun theAlbumOpensByLoginState() {
        assertEquals(auth2.LoginFragment::class.java, shown())
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
        assertEquals(AlbumLoginFragment::class.java, shown())
        SettingsStore.putStoredValue("key_user_phone_is_login", true)
        assertEquals(AlbumMainFragment::class.java, shown())
    }

    private fun shown(): Class<*> {
        val activity = org.robolectric.Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.intent.getBooleanExtra("login_in_album", false))
        return activity.supportFragmentManager.fragments.first().javaClass
    }
}
