package io.belvinor.android.box

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.room.MultiInstanceInvalidationService
import app.explore.handler.ExploreWidgetManager
import app.room.util.WidgetDatabase
import app.widget6.BoxWidgetManager
import com.android.vending.billing.InAppBillingService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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
}
