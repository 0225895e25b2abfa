/*
 * Robolectric tests for signing in through the album host's server. They cover SMS login with a
 * wrong and a right code, logout, the phone field surviving activity recreation, activation of an
 * invite-only account with a friend's code, Google sign-in backed by a Firebase account, and
 * cancelling an account then taking it back. host.start and host.stop bracket every test, and the
 * Firebase account is cleared on both sides so a signed-in account never carries over.
 * Asynchronous steps are awaited with host.until, which takes a label and a condition.
 */
package auth2

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import app.album.AlbumHost
import app.album.AlbumLoginFragment
import app.album.AlbumEditProfileFragment
import app.profile.EditProfileFragment
import app.user.UserCache
import app.user.UserManager
import com.box.picai.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.Toasts
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.ui.album.AlbumActivity
import io.belvinor.android.sso.login.google.GoogleAuthActivity
import java.util.concurrent.TimeUnit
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Signing in: the album's SMS login and activation, Google sign-in from the login page, account cancellation. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val host = AlbumHost()
    private val app = host.app
    private val phone = "13800009999"

    @Before
    fun start() {
        host.start()
        // Clearing the Firebase account makes each test begin with nobody signed in on the Google
        // side.
        FirebaseAuth.getInstance().setAccount(null)
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().setAccount(null)
        host.stop()
    }

    @Test
    fun smsLoginWithTheIssuedCodeSucceedsAndAWrongCodeShowsTheServersMessage() {
        // A wrong code must leave nobody signed in, with the server's own message shown as the
        // latest toast.
        host.smsLogin(phone, wrong = true)
        host.until("the server's message") { Toasts.latestText() == "The verification code is wrong or has expired." }
        assertNull(UserManager.getInstance().user)

        host.smsLogin(phone)
        host.until("signed in") { UserManager.getInstance().user != null }
        assertTrue(UserManager.isPhoneLogin())
        // a new account goes on to its profile
        host.until("profile page") { host.nextHubPage() == AlbumEditProfileFragment::class.java }
    }

    @Test
    fun logoutClearsTheCachedUser() {
        host.smsLogin(phone)
        host.until("signed in") { UserCache.cachedUser != null }
        UserManager.getInstance().logout()
        assertNull(UserCache.cachedUser)
    }

    @Test
    fun aPhoneNumberAlreadyInTheFieldAtSetupLeavesGetCodeTappable() {
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, host.hubIntent(AlbumLoginFragment::class.java)).setup()
        ShadowLooper.idleMainLooper()
        // The fragment and its binding are looked up on each call because recreate() replaces
        // them; single() fails unless exactly one login fragment is attached.
        fun page() = hub.get().supportFragmentManager.fragments.filterIsInstance<AlbumLoginFragment>().single().requireBinding()
        page().etPhone.setText(phone)
        // the activity is recreated (e.g. a rotation) and the field comes back holding the number
        hub.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(phone, page().etPhone.text.toString())
        // The get-code button must be clickable even though the number came back through state
        // restore rather than typing.
        assertTrue(page().btnVerifyCode.isClickable)
    }

    @Test
    fun anAccountTheServerHoldsForActivationIsActivatedWithAFriendsCode() {
        host.smsLogin("13800001111")
        host.until("first user") { UserManager.getInstance().user != null }
        val invite = UserManager.getInstance().user!!.inviteCode
        UserManager.getInstance().logout()
        host.server.setInviteOnly(true)

        val page = host.smsLogin(phone)
        val b = page.requireBinding()
        host.until("voucher panel") { b.layVoucher.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.layLogin.visibility)
        b.etVoucher.setText("nope")
        b.tvVoucherConfirm.performClick()
        host.until("refused") { Toasts.latestText() == "This activation code is not valid." }
        // Moves the clock on a second before the retry tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        b.etVoucher.setText(invite)
        b.tvVoucherConfirm.performClick()
        host.until("activated") { Toasts.latestText() == app.getString(R.string.album_activation_success) }
    }

    /** The login page of the shared album with nobody signed in; Google Play services on the device. */
    private fun googleLogin(): LoginFragment {
        // Installing the Google Play services package makes the Google sign-in available on the
        // device.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val page = album.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        // The agreement box is ticked before the tap, because an unticked box only shows a toast.
        page.requireBinding().checkboxAgreement.isChecked = true
        page.requireBinding().layLogin.performClick()
        return page
    }

    /** Runs the GoogleAuthActivity the login started, returning a signed-in Google account. */
    private fun signInWithGoogle() {
        // Pops the intent the login tap started; it must target GoogleAuthActivity.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(GoogleAuthActivity::class.java.name, started.component!!.className)
        val controller = Robolectric.buildActivity(GoogleAuthActivity::class.java, started).setup()
        // The activity GoogleAuthActivity started for a result, answered below with RESULT_OK and
        // the account extra.
        val google = shadowOf(controller.get()).nextStartedActivityForResult
        // the Google account as play-services-auth hands it back (its factory has only this name)
        val account = GoogleSignInAccount.zaa("g1", "google-id-token", "a@example.com", "A", "A", "B", null, Long.MAX_VALUE / 2000, "o", emptySet())
        shadowOf(controller.get()).receiveResult(google.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        ShadowLooper.idleMainLooper()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }

    @Test
    fun googleSignInNeedsTheAgreementAndPlayServicesAndLogsInWithTheFirebaseAccount() {
        val album = Robolectric.buildActivity(AlbumActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val page = album.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        page.requireBinding().layLogin.performClick()
        assertEquals(app.getString(R.string.toast_agreement_check_error), Toasts.latestText())
        assertNull(shadowOf(app).nextStartedActivity)
        // without Google Play services the sign-in is not installed
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.requireBinding().checkboxAgreement.isChecked = true
        page.requireBinding().layLogin.performClick()
        assertEquals(app.getString(R.string.login_error), Toasts.latestText())

        // no Firebase account: the sign-in ends with nobody logged in
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.requireBinding().layLogin.performClick()
        signInWithGoogle()
        ShadowLooper.idleMainLooper()
        assertNull(UserManager.getInstance().user)

        FirebaseAuth.getInstance().setAccount("firebase-user-1")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.requireBinding().layLogin.performClick()
        signInWithGoogle()
        host.until("logged in") { UserManager.getInstance().user != null }
        assertTrue(UserManager.isWechatLogin())
        assertFalse(UserManager.isPhoneLogin())
        // an album login without a phone goes on to bind one
        assertEquals(AlbumLoginFragment::class.java, host.nextHubPage())
        assertTrue(album.isFinishing)
    }

    @Test
    fun aCancelledAccountCanBeTakenBackAtTheNextLogin() {
        FirebaseAuth.getInstance().setAccount("firebase-user-2")
        googleLogin()
        signInWithGoogle()
        host.until("logged in") { UserManager.getInstance().user != null }
        val id = UserManager.getInstance().user!!.id

        // profile menu: cancel the account, agree, confirm
        val profile = host.open(EditProfileFragment::class.java)
        profile.requireBinding().layMenu.findViewById<View>(R.id.layCancelUser).performClick()
        ShadowLooper.idleMainLooper() // the sheet shows
        ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.checkboxAgreement).isChecked = true
        AndroidHost.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk))
        // The latest dialog is looked up again, so this tap reaches the confirmation shown after
        // the first OK.
        AndroidHost.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk))
        host.until("cancelled and logged out") { host.server.requestCount("/v1/users/cancel/apply") == 1 && UserManager.getInstance().user == null }

        googleLogin()
        signInWithGoogle()
        // getLatestDialog() can still be null before any dialog appears, hence the null-safe
        // lookup.
        host.until("offered to take it back") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnOk) != null && ShadowDialog.getLatestDialog().isShowing }
        AndroidHost.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk))
        host.until("logged in again") { UserManager.getInstance().user != null }
        assertEquals(id, UserManager.getInstance().user!!.id)
    }
}
