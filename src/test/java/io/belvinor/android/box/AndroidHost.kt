package io.belvinor.android.box

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Looper
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.room.MultiInstanceInvalidationService
import app.core.ExpiredLoginHandler
import app.explore.handler.ExploreWidgetManager
import app.http.ApiClient
import app.network.ApiBase
import app.network2.ApiClientFactory
import app.room.util.WidgetDatabase
import app.widget6.BoxWidgetManager
import backend.BackendServer
import com.android.vending.billing.InAppBillingService
import io.belvinor.android.box.data.ExploreClassify
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What Android does when the app's process starts and Robolectric leaves to its caller: creates the
 * content providers the manifest declares (blankj's provider starts its activity list there) and
 * binds Room's invalidation service for bindService (WidgetDatabase's Room instance binds it). The
 * device's Play Store billing service is the stand-in [InAppBillingService], holding no purchases.
 */
object AndroidHost {
    fun start(app: Application) {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        val service = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        val name = ComponentName(app, MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(Intent().setComponent(name)))
        val store = ComponentName(InAppBillingService.PACKAGE, InAppBillingService::class.java.name)
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter(InAppBillingService.ACTION))
        shadowOf(app).setComponentNameAndServiceForBindService(store, InAppBillingService())
        InAppBillingService.reset()
    }

    /** The widget state a fresh process has: a new database instance, the renderers built anew, no catalogue loaded. */
    fun freshWidgets(app: Application) {
        WidgetDatabase.resetInstance()
        BoxWidgetManager.widgets.clear()
        BoxWidgetManager.init(app)
        ExploreWidgetManager.getInstance().classifies = null
    }

    /**
     * The explore catalogue as a sign-in loads it (LoginFragment): `/v1/explore` from the backend
     * stand-in into ExploreWidgetManager.updateClassify. Without a backend the test runs already, a
     * stand-in runs only for this request.
     */
    fun loadCatalogue(app: Application) {
        val own = if (System.getProperty(ApiBase.PROPERTY) == null) BackendServer() else null
        own?.let { System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:${it.start(0)}") }
        try {
            ApiClientFactory.init(app, ExpiredLoginHandler)
            val manager = ExploreWidgetManager.getInstance()
            manager.classifies = null
            ApiClient.request("/v1/explore", Array<ExploreClassify>::class).toObservable()
                .doOnNext { manager.updateClassify(it) }
                .subscribe()
            repeat(100) {
                if (manager.classifies != null) return
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        } finally {
            own?.let { it.stop(); System.clearProperty(ApiBase.PROPERTY) }
        }
    }

    /** Lays [root] out at a phone's size (1080 x 1920 px), as the screen would. */
    fun layOut(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The first view under [root] that shows [text], or null. */
    fun withText(root: View, text: String): View? = if ((root as? TextView)?.text?.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

    /**
     * A finger's tap on [view] on a 1080 x 1920 screen, after scrolling it into sight as a person
     * would. It fails where the view has no size, shows no word or shape, or lies off the screen.
     */
    fun tap(view: View) {
        val root = view.rootView
        layOut(root)
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
        assertTrue("$name can't be tapped: ${view.width}x${view.height} px at ($x, $y), label shown: ${shows(view)}",
            view.isShown && view.width > 0 && view.height > 0 && x in 0f..1080f && y in 0f..1920f && shows(view))
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Whether [view] shows a word (or a field its hint) or a shape. */
    private fun shows(view: View): Boolean = view.visibility == View.VISIBLE && when (view) {
        is SwitchCompat, is Switch -> true
        is CompoundButton -> view.text.isNotBlank() || view.buttonDrawable != null
        is TextView -> view.text.isNotBlank() || !view.hint.isNullOrBlank() || view.compoundDrawables.any { it != null }
        is ImageView -> view.drawable != null || view.background != null
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it)) }
        else -> view.javaClass != View::class.java || view.background != null
    }
}
