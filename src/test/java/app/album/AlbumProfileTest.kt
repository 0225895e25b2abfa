/*
 * Runs the album profile under Robolectric against AlbumHost's local backend. Each test first
 * signs a phone user in by SMS code, then drives the real screens and checks the outcome on the
 * server or in UserManager. The first test saves a nickname through a dialog and feeds a picked
 * picture into the page's result handler. It then answers the uCrop screen the page starts, and
 * finally taps confirm, which signs out and closes the page. The second test reaches the gender
 * sheet through the voice-store entry of a widget settings screen.
 */
package app.album

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.user.UserManager
import app.velroza.VelroZaSettingFragment
import app.widget10.AppHelper
import app.widget10.SettingsStore
import com.box.picai.R
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.ui.VelroZaWidgetSettingActivity
import org.robolectric.Robolectric
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The album profile in edit mode: nickname, avatar (picked, cropped, uploaded), logout. */
@RunWith(RobolectricTestRunner::class)
class AlbumProfileTest {
    private val host = AlbumHost()
    private val phone = "13800002222"

    @Before
    fun start() = host.start()

    @After
    fun stop() = host.stop()

    @Test
    fun nicknameAndAvatarAreSavedAndLogoutSignsOut() {
        host.smsLogin(phone)
        // smsLogin only taps confirm; the user is stored once the login answer arrives on the main
        // thread, so the test waits for it.
        host.until("signed in") { UserManager.getInstance().user != null }
        // With edit_profile_is_create false the page opens in edit mode, where tvConfirm signs out
        // and finishes the activity, as the last two asserts show.
        val page = host.open(AlbumEditProfileFragment::class.java,
            host.hubIntent(AlbumEditProfileFragment::class.java).putExtra("edit_profile_is_create", false))
        val b = page.requireBinding()

        AndroidHost.tap(b.layNickname)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's input is found by walking its view tree with findEdit, not by id.
        findEdit(dialog.window!!.decorView)!!.setText("Anna")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test waits on the server's record rather than the screen, because the save is a
        // network call.
        host.until("nickname saved") { host.server.nicknameOf(phone) == "Anna" }

        // the gallery hands back a picture; it is cropped square, uploaded and set as the avatar
        val picked = File(host.app.filesDir, "avatar.jpg")
        // A 60x40 JPEG, so the picked picture is not square before the crop step.
        picked.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val media = LocalMedia.generateLocalMedia(picked.path, "image/jpeg")
        // The picker is not opened; its answer is packed the way PictureSelector returns it and
        // handed straight to the page.
        page.onActivityResult(112, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        // The crop screen may be started only after the page handles the result asynchronously, so
        // the test waits until it is queued.
        host.until("crop started") { shadowOf(page.requireActivity()).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        // uCrop (a library screen the user drives) writes the square picture where the app asked and answers with it
        val out = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        // The test does uCrop's part: it writes a square 40x40 JPEG to the output URI the app
        // asked for.
        File(out.path!!).outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // receiveResult routes the crop answer to the activity that started uCrop, which passes it
        // on to the page.
        shadowOf(page.requireActivity()).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out))
        // An avatar URL under the test server's base URL shows the picture went through the
        // upload, not only into local state.
        host.until("avatar saved") { UserManager.getInstance().user?.avatar?.picUrl?.startsWith(host.server.baseUrl()) == true }

        AndroidHost.tap(b.tvConfirm)
        // No wait here: the user must already be cleared when the tap returns.
        assertNull(UserManager.getInstance().user)
        assertEquals(true, page.requireActivity().isFinishing)
    }

    /** The gender is asked for only on the way into the voice store; the pick is saved to the profile. */
    @Test
    fun genderPickedOnTheWayIntoTheVoiceStoreIsSavedToTheProfile() {
        host.smsLogin(phone)
        host.until("signed in") { UserManager.getInstance().user != null }
        // The WeChat login flag is stored next to the phone login that smsLogin made.
        SettingsStore.putStoredValue("key_user_wechat_is_login", true)
        // nextStartedActivity pops one queued intent and returns null when none is left. Draining
        // earlier intents makes the next call return the one openWidgetAction starts.
        repeat(20) { shadowOf(host.app).nextStartedActivity }
        AppHelper.openWidgetAction(host.app, ExploreItemData<ExploreItemDefaultEntry>(name = "Audio photo", widgetType = "audio-photo", widgetFamily = "small"))
        val screen = Robolectric.buildActivity(VelroZaWidgetSettingActivity::class.java, shadowOf(host.app).nextStartedActivity).setup()
        try {
            shadowOf(Looper.getMainLooper()).idle()
            val page = screen.get().supportFragmentManager.fragments.filterIsInstance<VelroZaSettingFragment>().single()
            // Tapping the voice-store entry shows the gender sheet.
            AndroidHost.tap(page.requireBinding().layStore)
            val sheet = ShadowDialog.getLatestDialog()
            sheet.findViewById<RadioButton>(R.id.radioFemale).isChecked = true
            AndroidHost.tap(sheet.findViewById<View>(R.id.tvConfirm))
            host.until("gender saved") { UserManager.getInstance().user?.gender == "FEMALE" }
            // Exactly one profile update proves the pick was saved once.
            assertEquals(1, host.server.requestCount("/v1/users/updateProfile"))
        } finally {
            // Teardown runs even when an assertion fails, so the activity does not outlive the
            // test; the idle runs callbacks posted while it is destroyed.
            screen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Depth-first search that returns the first EditText under view, or null when there is none.
     */
    private fun findEdit(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
