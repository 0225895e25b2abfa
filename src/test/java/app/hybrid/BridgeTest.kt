/*
 * Starts the app as it starts after the agreement is accepted, opens a bundled test page through
 * AppHelper.openWebPage, and builds the FragHubActivity from the intent that call starts. The
 * WebView's JavaScript interface registered as "JikeHybrid" is taken from the Robolectric shadow.
 * It is fed JSON messages with a type, an optional payload and a callbackId through
 * nativeDispatch. After each message the main looper is idled, and the JavaScript the view last
 * evaluated is checked as the reply to the page.
 */
package app.hybrid

import android.content.Intent
import android.os.Looper
import app.config2.AppSettings
import app.core.AppInitializer
import app.task.WebFragment
import app.widget10.AppHelper
import app.widget10.SettingsStore
import bridge.JsBridge
import io.belvinor.android.box.AndroidHost
import io.belvinor.android.box.base.FragHubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import io.belvinor.android.box.Toasts

/** A web page opened as the app opens one, and messages sent to its JS bridge. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bridgeRunsRegisteredMethodsAndRejectsUnknownOnes() {
        AndroidHost.start(app)
        // The agreement flag is set before AppInitializer.init runs.
        AppSettings.appAgreement.set(true)
        AppInitializer.init(app)
        // A file URL from the test resources. It is also the URL the WebView must report as last
        // loaded.
        val page = javaClass.getResource("/web/bridge.html")!!.toString()
        AppHelper.openWebPage(app, page)
        // openWebPage starts an activity instead of loading the page itself, so the intent is
        // taken from the application's shadow.
        val intent: Intent = shadowOf(app).nextStartedActivity
        val hub = Robolectric.buildActivity(FragHubActivity::class.java, intent).setup().get()
        // Lets the hub attach its WebFragment and load the URL before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf((hub.fragment as WebFragment).binding.webView)
        assertEquals(page, web.lastLoadedUrl)
        val bridge = web.getJavascriptInterface("JikeHybrid") as JsBridge

        bridge.nativeDispatch("""{"type":"rg_toast","payload":{"message":"Hello from the page"},"callbackId":"1"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The toast is checked after idling because the handler's work runs on the main looper.
        assertEquals("Hello from the page", Toasts.latestText())

        bridge.nativeDispatch("""{"type":"rg_no_such_method","callbackId":"4"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // The evaluated script is passed as the assertion message, so a failure shows the actual
        // reply.
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("unsupported method: rg_no_such_method"))

        // An app/hybrid2 handler, registered through HybridHandlerFactory: the reply carries the headers.
        bridge.nativeDispatch("""{"type":"rg_request_headers","payload":{"forceRefresh":false},"callbackId":"2"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val reply = web.lastEvaluatedJavascript
        // The reply must call window.JikeHybridCallback with the same callbackId "2" and an object
        // payload.
        assertTrue(reply, reply.startsWith("window.JikeHybridCallback") && reply.contains("\"callbackId\":\"2\"") && reply.contains("\"payload\":{"))

        // the login check for a logged-in user answers the page and leaves no loading dialog up
        SettingsStore.put("key_user_wechat_is_login", true)
        // The finally block puts the flag back to logged out even if dispatch throws.
        try {
            bridge.nativeDispatch("""{"type":"rg_login","callbackId":"5"}""")
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            SettingsStore.put("key_user_wechat_is_login", false)
        }
        assertTrue(web.lastEvaluatedJavascript, web.lastEvaluatedJavascript.contains("\"callbackId\":\"5\""))
        // After the reply, the latest dialog shown must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
