/*
 * Renders home-screen widgets of one AppWidgetProvider class through RemoteViews, while subclasses
 * supply the data, how it loads and how it is drawn. requestUpdate and requestUpdateForWidget
 * launch on a main-thread scope, wait once for the API client if needed, call refreshData, then
 * call renderLockedWidget or renderWidget. Those check for placed instances and a login
 * requirement. renderUI then builds each instance's views, either the content inside a
 * family-sized frame or a VIP lock, and pushes them to AppWidgetManager. Failures go to
 * onRenderError, and helpers load rounded or circular bitmaps off the main thread.
 */
package app.widget6

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import com.box.picai.R
import app.room.util.WidgetDatabase
import app.ui3.dipToPixels
import app.data.WatermarkSetting
import app.data.WidgetSetting
import app.error.ResultException
import app.explore.handler.ExploreWidgetManager
import app.widget.genshin.GenshinWidgetBase
import io.belvinor.android.box.ui.LoginActivity
import io.belvinor.android.box.ui.WithoutVipActivity
import io.belvinor.android.box.ui.utils.PermissionSettingActivity
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.logD
import logging.logDAlways
import logging.logE
import app.widget.NucleicAcidWidget3
import app.network2.ApiClientFactory
import app.widget8.Widget2x2ClassResolver
import app.widget8.Widget4x2ClassResolver
import app.widget8.Widget4x4ClassResolver
import report.ExceptionReporter
import app.widget10.SettingsStore
import app.looker.Looker as TrackerState
import app.transform.CircleCrop as CircleBorderTransformation
import app.transform.RoundedCorners
import com.bumptech.glide.load.Transformation

/**
 * Each instance serves one provider class. layoutRes is the subclass content layout inserted into
 * a frame, and trackName goes into every click intent and into render-failure logs. DATA is
 * whatever loadData or loadDefaultData returns; a null result selects renderDefault instead of
 * renderData.
 */
abstract class BaseBoxWidget<DATA>(
    val context: Context,
    val provider: KClass<out AppWidgetProvider>,
    @LayoutRes val layoutRes: Int,
    val trackName: String
) {
    /**
     * Hook run at the start of each content render, before data is bound, with the instance's
     * pixel width and height from getWidgetSize. The base onRender throws, so a callback returned
     * from getRenderListener has to override it. A throw there ends inside renderUI's runCatching
     * and is passed to onRenderError for that instance.
     */
    open class RenderCallback {
        var size: Size? = null
        open fun onRender(views: RemoteViews, width: Int, height: Int) {
            throw NullPointerException()
        }
    }

    /** The view of the widget's layout that carries its background. */
    class Background(@androidx.annotation.IdRes val viewId: Int)

    /** The background view this widget declares, if any. */
    open val background: Background? = null

    /**
     * Lazy, so the system service is only fetched on first use; every lookup of placed ids and
     * sizes, and every update, goes through this one instance.
     */
    val appWidgetManager: AppWidgetManager by lazy { AppWidgetManager.getInstance(context) }

    /**
     * All update and render coroutines run here on the main dispatcher. MainScope's supervisor job
     * means one failed child does not cancel the others.
     */
    val scope = MainScope()

    // Lowered each time an update fails for exceeding the RemoteViews bitmap memory limit.
    @JvmField
    var ratio = 1f

    /**
     * Activity opened by tapping the VIP lock overlay through bindOpenIntent. While the MIUI
     * background tip is pending, the tap goes to the permission screen first, and this class
     * travels in the intent as target_activity.
     */
    open fun getTargetActivity(): Class<*> {
        return WithoutVipActivity::class.java
    }

    /**
     * Per-instance tags handed to the config's needShowVipPage in renderUI, so a subclass can make
     * the VIP decision differ between placed instances.
     */
    open fun getExtraVipTags(appWidgetId: Int?): List<String> {
        return emptyList()
    }

    /**
     * Type and family key the database rows and the ExploreWidgetManager config, and both are
     * written into every click intent.
     */
    abstract fun getWidgetType(): String

    /**
     * Only "small" gets the square lock layouts. In renderUI, "large" selects the 4x4 frame and
     * "medium" the 4x2 frame; any other value, "small" included, falls to the 2x2 frame.
     */
    abstract fun getWidgetFamily(): String

    /**
     * Merged into the VIP lock click extras by bindOpenIntent. A key here overrides the
     * widget_type or widget_family put there first, though setClickIntent then writes its own
     * values for those two keys over it.
     */
    open fun getExtras(): Bundle? {
        return null
    }

    /**
     * Used whenever loadData returns null, which is the base behaviour. If this also returns null,
     * renderDefault is used.
     */
    abstract fun loadDefaultData(): DATA

    /**
     * By default only the three resolver-backed provider types ask for a login check.
     */
    open fun needsLoginCheck(): Boolean {
        return isLockedType()
    }

    /**
     * The default null skips the render callback.
     */
    open fun getRenderListener(): RenderCallback? = null

    /**
     * Called after each successful updateAppWidget in renderUI, once per instance; the login lock
     * path does not call it.
     */
    open fun onRendered() {
    }

    /**
     * Answers differently per provider kind. For the three locked provider types: with widgetId it
     * looks for a database row under that widget data id; with only appWidgetId it checks that the
     * id is among the system's ids for this provider; with neither it looks for any row of this
     * type and family. For other providers both ids are ignored and any placed instance counts.
     * For example, a non-locked widget asked about appWidgetId 42 returns true if only instance 7
     * is placed.
     */
    fun hasWidget(widgetId: Int? = null, appWidgetId: Int? = null): Boolean {
        if (isLockedType()) {
            if (widgetId == null) {
                if (appWidgetId != null) {
                    val appWidgetIds = appWidgetManager.getAppWidgetIds(
                        ComponentName(
                            context,
                            provider.java
                        )
                    )
                    return appWidgetIds.contains(appWidgetId)
                }
                val entry = WidgetDatabase.getInstance(context)
                    .database
                    .desktopWidgetDao()
                    .findByTypeAndFamily(
                        getWidgetType(),
                        getWidgetFamily()
                    )
                return entry != null
            }
            val entry2 = WidgetDatabase.getInstance(context)
                .database
                .desktopWidgetDao()
                .findByWidgetDataId(widgetId)
            return entry2 != null
        }
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, provider.java))
        return appWidgetIds.isNotEmpty()
    }

    /**
     * Database row keyed by the system app widget id, or null when the instance has no stored row.
     */
    fun getEntry2(id: Int): WidgetSetting? {
        return WidgetDatabase.getInstance(context)
            .database
            .desktopWidgetDao()
            .findByAppWidgetId(id)
    }

    /**
     * Attaches a tap action that opens targetActivity with the widget's identity in the extras.
     * While the MIUI background-permission tip still needs showing and redirectToPermission is
     * true, the tap opens PermissionSettingActivity instead and carries targetActivity along in
     * the intent.
     */
    protected fun RemoteViews.setClickIntent(
        viewId: Int,
        targetActivity: Class<*>,
        requestCode: Int = 0,
        flags: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        widgetId: Int,
        extraId: Int? = null,
        extras: Bundle? = null,
        redirectToPermission: Boolean = true
    ) {
        val intent = Intent(
            context,
            if (SettingsStore.isMiuiBackgroundTipsNeedShow() && redirectToPermission) PermissionSettingActivity::class.java else targetActivity
        )
        if (SettingsStore.isMiuiBackgroundTipsNeedShow() && redirectToPermission) {
            intent.putExtra("type", "type_background")
            intent.putExtra("target_activity", targetActivity)
        }
        // Caller extras go in first, so the fixed keys below overwrite any of the same name; "id"
        // is stored even when extraId is null.
        if (extras != null) {
            intent.putExtras(extras)
        }
        intent.putExtras(
            bundleOf(
                "widget_family" to getWidgetFamily(),
                "widget_track_name" to trackName,
                "widget_id" to widgetId,
                "widget_type" to getWidgetType(),
                "id" to extraId,
                "is_from_miui_widget_start" to isMiuiWidget()
            )
        )
        // Android 12+ requires every PendingIntent to state its mutability; callers that pass
        // plain flags (0) get an immutable one.
        val pendingFlags = if (flags and (PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_MUTABLE) == 0) {
            // Example: FLAG_UPDATE_CURRENT alone has neither mutability bit, so it becomes
            // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE. The default flags already carry FLAG_IMMUTABLE
            // and pass unchanged.
            flags or PendingIntent.FLAG_IMMUTABLE
        } else {
            flags
        }
        // PendingIntent.getActivity treats intents that differ only in extras as the same. With
        // FLAG_UPDATE_CURRENT, two instances sharing a requestCode would share one intent carrying
        // the last extras, so callers pass the widget id as requestCode to keep them apart.
        setOnClickPendingIntent(
            viewId,
            PendingIntent.getActivity(context, requestCode, intent, pendingFlags)
        )
    }

    /**
     * Redraws the given instances, or every placed instance when appWidgetIds is null, choosing
     * per instance between content and the VIP lock. It stops when nothing is placed. It also
     * stops right after usage tracking for the three locked provider types, so only other
     * providers reach the drawing below. A config that needs the login page replaces everything
     * with renderLoginLock.
     */
    fun renderLockedWidget(appWidgetIds: IntArray? = null) {
        if (!hasWidget()) {
            return
        }
        BoxWidgetManager.trackUseCheckIfNeeded()
        if (isLockedType()) {
            return
        }
        val widgetData = ExploreWidgetManager.getInstance()
            .findWidgetData(
                getWidgetType(),
                getWidgetFamily()
            )
        // A missing widget entry or config counts as no login requirement.
        val requestLogin = widgetData?.config?.needShowLoginPage() ?: false
        if (requestLogin) {
            renderLoginLock(appWidgetIds)
            return
        }
        // Content binder: the render callback runs first, then loadData for this instance, falling
        // back to loadDefaultData, and renderDefault when both give null. Data is loaded inside
        // each instance's coroutine, so each instance can get its own.
        renderUI(appWidgetIds, layoutRes, { views, widgetId ->
            getRenderListener()?.let {
                val size = getWidgetSize(widgetId)
                it.onRender(views, size.width, size.height)
            }
            val loadData = loadData(widgetId) ?: loadDefaultData()
            if (loadData == null) {
                renderDefault(views, widgetId)
            } else {
                renderData(views, loadData, widgetId)
            }
        }, R.layout.layout_lock_for_vip_widget_small.takeIf {
            getWidgetFamily() == "small"
        } ?: R.layout.layout_lock_for_vip_widget,
            { lockViews, widgetId ->
                if (getWidgetFamily() == "small") {
                    // On small widgets the lock area is sized as a square from the instance's
                    // pixel size before the overlay is shown.
                    val sizeProvider = BoxWidgetSizes.createSquareSizeProvider(R.id.flLock)
                    val size = getWidgetSize(widgetId)
                    sizeProvider.applySize(lockViews, size.width, size.height)
                }
                lockViews.setViewVisibility(
                    R.id.flLock,
                    View.VISIBLE
                )
                bindOpenIntent(lockViews, widgetId)
            })
    }

    /**
     * Draws one instance and is reached from requestUpdateForWidget. Unlike renderLockedWidget, it
     * also draws the three locked provider types. It loads the data once, synchronously and before
     * the login check, so the binder below captures that value; the login page still takes
     * precedence over the data.
     */
    fun renderWidget(appWidgetId: Int) {
        if (!hasWidget(appWidgetId = appWidgetId)) {
            return
        }
        val loadData = loadData(appWidgetId) ?: loadDefaultData()
        BoxWidgetManager.trackUseCheckIfNeeded()
        val widgetData = ExploreWidgetManager.getInstance().findWidgetData(
            getWidgetType(),
            getWidgetFamily()
        )
        val requestLogin = widgetData?.config?.needShowLoginPage() ?: false
        if (requestLogin) {
            renderLoginLock(
                intArrayOf(appWidgetId)
            )
            return
        }
        renderUI(
            intArrayOf(appWidgetId),
            layoutRes,
            { views, _ ->
                getRenderListener()?.let {
                    val size = getWidgetSize(appWidgetId)
                    it.onRender(views, size.width, size.height)
                }
                if (loadData == null) {
                    renderDefault(views, appWidgetId)
                } else {
                    renderData(views, loadData, appWidgetId)
                }
            },
            R.layout.layout_lock_for_vip_widget_small.takeIf {
                getWidgetFamily() == "small"
            } ?: R.layout.layout_lock_for_vip_widget,
            { lockViews, widgetId ->
                if (getWidgetFamily() == "small") {
                    val sizeProvider = BoxWidgetSizes.createSquareSizeProvider(R.id.flLock)
                    val size = getWidgetSize(widgetId)
                    sizeProvider.applySize(lockViews, size.width, size.height)
                }
                lockViews.setViewVisibility(
                    R.id.flLock,
                    View.VISIBLE
                )
                bindOpenIntent(lockViews, widgetId)
            })
    }

    /**
     * Refreshes and redraws every instance in three ordered stages, each in its own runCatching. A
     * failure goes to onRenderError with a null id and ends the update. The stages are a presence
     * check with a one-second wait if the API client is not initialized, then refreshData(null),
     * then renderLockedWidget. The wait happens once and is not repeated if the client is still
     * uninitialized. For the locked provider types the last stage returns before drawing.
     */
    fun requestUpdate() {
        scope.launch {
            runCatching {
                if (!hasWidget()) {
                    return@launch
                }
                if (!ApiClientFactory.initialized) {
                    delay(1000)
                }
            }.onFailure {
                onRenderError(null, it)
                return@launch
            }
            runCatching {
                refreshData(null)
            }.onFailure {
                onRenderError(null, it)
                return@launch
            }
            runCatching {
                renderLockedWidget()
            }.onFailure {
                onRenderError(null, it)
            }
        }
    }

    /**
     * Runs the same three stages for one instance, ending in renderWidget. Failures carry the id,
     * so a bitmap-limit retry targets just this instance. forceUpdate only skips the first
     * presence check: renderWidget checks hasWidget again and returns, after refreshData has
     * already run. MIUI system-info types are never updated here.
     */
    fun requestUpdateForWidget(appWidgetId: Int, forceUpdate: Boolean = false) {
        if (isMiuiWidget() &&
            (getWidgetType() == "systemInfo-dark" ||
                    getWidgetType() == "systemInfo-light")
        ) {
            return
        }
        scope.launch {
            runCatching {
                if (!hasWidget(appWidgetId = appWidgetId) && forceUpdate.not()) {
                    return@launch
                }
                logDAlways {
                    " requestUpdateForCommon ${this@BaseBoxWidget} ${getWidgetType()}"
                }
                if (!ApiClientFactory.initialized) {
                    delay(1000)
                }
            }.onFailure {
                onRenderError(appWidgetId, it)
                return@launch
            }
            runCatching {
                refreshData(appWidgetId)
            }.onFailure {
                onRenderError(appWidgetId, it)
                return@launch
            }
            runCatching {
                renderWidget(appWidgetId)
            }.onFailure {
                onRenderError(appWidgetId, it)
            }
        }
    }

    /**
     * requestCode is the widget id, so each instance keeps its own PendingIntent and extras.
     */
    protected fun bindOpenIntent(lockViews: RemoteViews, widgetId: Int) {
        lockViews.setClickIntent(
            R.id.flLock,
            getTargetActivity(),
            requestCode = widgetId,
            widgetId = widgetId,
            extras = bundleOf(
                "widget_type" to getWidgetType(),
                "widget_family" to getWidgetFamily()
            ).also {
                getExtras()?.let { extraBundle ->
                    it.putAll(extraBundle)
                }
            }
        )
    }

    /**
     * Sizes come from the instance's launcher options in dp, converted to pixels: minimum width
     * and maximum height, the pair AppWidgetManager documents as the portrait-mode size. Missing
     * keys read as 0 from getInt.
     */
    fun getWidgetSize(appWidgetId: Int): Size {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).dipToPixels(context)
        val height =
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).dipToPixels(context)
        return Size(width, height)
    }

    /**
     * Handles a failure from any stage. A bitmap-memory error retries the same target while ratio
     * is at least 0.3, lowering it by 0.2 each time: 1.0, 0.8, 0.6, 0.4, then about 0.2, after
     * which retries stop. ratio is shared by all instances and is not raised again here. Other
     * errors are reported unless the error is a ResultException or the widget counts as MIUI.
     */
    @CallSuper
    fun onRenderError(appWidgetId: Int?, e: Throwable) {
        e.printStackTrace()
        if (e.isBitmapSizeError() && ratio >= 0.3f) {
            logD {
                "ratio=$ratio"
            }
            ratio -= 0.2f
            if (appWidgetId != null) {
                requestUpdateForWidget(appWidgetId, false)
            } else {
                requestUpdate()
            }
        }
        logD {
            "onRenderException ${e.stackTraceToString()}"
        }
        if (!isMiuiWidget() && e !is ResultException && e.isBitmapSizeError().not()) {
            val reporter = ExceptionReporter(e)
            // The reporter runs only when the tracker is installed and not disabled. An
            // uninstalled tracker is only logged, and a disabled one drops the report silently.
            if (TrackerState.installed) {
                if (!TrackerState.disabled) {
                    reporter.invoke()
                }
            } else {
                Log.e("Looker", "logException" + "Looker Not Installed!! when ")
            }
        }
    }

    /**
     * Fills the views for one instance. It is called inside renderUI's coroutine after the content
     * layout is added, so its throws go to onRenderError.
     */
    protected abstract suspend fun renderData(views: RemoteViews, data: DATA, widgetId: Int)

    protected abstract suspend fun renderDefault(views: RemoteViews, widgetId: Int)

    /**
     * Fetches fresh data before rendering; null means every instance, otherwise the given app
     * widget id.
     */
    protected abstract suspend fun refreshData(appWidgetId: Int?)

    /**
     * Only NucleicAcidWidget3 counts as MIUI by default. MIUI widgets skip exception reports, and
     * their system-info types are never updated.
     */
    open fun isMiuiWidget(): Boolean {
        return this is NucleicAcidWidget3
    }

    /**
     * Replaces the given instances, or all placed instances of this provider, with the login lock,
     * whose tap opens LoginActivity. Each instance gets its own coroutine and its own RemoteViews.
     * No content is drawn, and onRendered is not called.
     */
    private fun renderLoginLock(appWidgetIds: IntArray? = null) {
        val layout = if (getWidgetFamily() == "small") {
            R.layout.layout_lock_for_login_widget_small
        } else {
            R.layout.layout_lock_for_login_widget
        }
        val lockBinder: suspend CoroutineScope.(RemoteViews, Int) -> Unit = { lockViews, widgetId ->
            if (getWidgetFamily() == "small") {
                val sizeProvider = BoxWidgetSizes.createSquareSizeProvider(R.id.flLock)
                val size = getWidgetSize(widgetId)
                sizeProvider.applySize(lockViews, size.width, size.height)
            }
            lockViews.setViewVisibility(
                R.id.flLock,
                View.VISIBLE
            )
            val bundle = bundleOf(
                "widget_type" to getWidgetType(),
                "widget_family" to getWidgetFamily()
            )
            lockViews.setClickIntent(
                R.id.flLock,
                LoginActivity::class.java,
                requestCode = widgetId,
                widgetId = widgetId,
                extras = bundle
            )
        }
        val widgetIds = appWidgetIds
            ?: appWidgetManager.getAppWidgetIds(ComponentName(context, provider.java))
        widgetIds.forEach { widgetId ->
            scope.launch {
                val lockViews = RemoteViews(context.packageName, layout)
                lockBinder(this, lockViews, widgetId)
                appWidgetManager.updateAppWidget(widgetId, lockViews)
            }
        }
    }

    /**
     * Locked types are those whose provider is one of the three resolver classes. hasWidget tracks
     * them through database rows rather than only through system ids.
     */
    fun isLockedType(): Boolean {
        return provider == Widget4x2ClassResolver::class ||
                provider == Widget2x2ClassResolver::class ||
                provider == Widget4x4ClassResolver::class
    }

    /**
     * Builds and pushes the views for each instance in its own coroutine with its own runCatching,
     * so a failure in one instance is reported through onRenderError and does not stop the others.
     */
    protected fun renderUI(
        appWidgetIds: IntArray? = null,
        layoutId: Int,
        layoutBinder: suspend CoroutineScope.(RemoteViews, Int) -> Unit,
        vipLayout: Int,
        vipBinder: suspend CoroutineScope.(RemoteViews, Int) -> Unit,
    ) {
        (appWidgetIds
            ?: appWidgetManager.getAppWidgetIds(ComponentName(context, provider.java)))
            .forEach { appWidgetId ->
                scope.launch {
                    runCatching {
                        val widgetData = ExploreWidgetManager.getInstance()
                            .findWidgetData(
                                getWidgetType(),
                                getWidgetFamily()
                            )
                        // The VIP decision uses this instance's extra tags; missing data or config
                        // means no VIP page.
                        val needShowVipPage =
                            widgetData?.config?.needShowVipPage(getExtraVipTags(appWidgetId)) ?: false
                        // With the VIP page the lock layout is used as is; otherwise a frame is
                        // chosen by family, and the subclass layout is placed in the frame's
                        // container.
                        val render = if (needShowVipPage) {
                            vipLayout
                        } else {
                            when (getWidgetFamily()) {
                                "large" -> {
                                    R.layout.app_widget_original_4x4
                                }

                                "medium" -> {
                                    R.layout.app_widget_original_4x2
                                }

                                else -> {
                                    R.layout.app_widget_original_2x2
                                }
                            }
                        }
                        val widgetView =
                            RemoteViews(context.packageName, render)
                        if (!needShowVipPage) {
                            // Any children the frame layout declares in layContainer are removed,
                            // so the container holds only the content layout.
                            widgetView.removeAllViews(R.id.layContainer)
                            widgetView.addView(
                                R.id.layContainer,
                                RemoteViews(context.packageName, layoutId)
                            )
                        }
                        if (needShowVipPage) {
                            vipBinder(this, widgetView, appWidgetId)
                        } else {
                            layoutBinder(this, widgetView, appWidgetId)
                        }
                        // The update replaces the instance's whole view. The bitmap-memory
                        // IllegalArgumentException can surface here, and onRenderError turns it
                        // into a retry.
                        appWidgetManager.updateAppWidget(appWidgetId, widgetView)
                        onRendered()
                    }.onFailure {
                        onRenderError(appWidgetId, it)
                        logE {
                            "Render app widget($trackName#$appWidgetId) view failed"
                        }
                    }
                }
            }
    }

    /**
     * Requests an update for every stored row of this type and family, using the row's style
     * column as the app widget id; a null list does nothing. For MIUI system-info widgets, every
     * row is skipped.
     */
    fun refreshAll() {
        WidgetDatabase.getInstance(context).database.desktopWidgetDao()
            .listByTypeAndFamily(
                getWidgetType(),
                getWidgetFamily()
            )?.forEach {
                if (isMiuiWidget() &&
                    (getWidgetType() == "systemInfo-dark" ||
                            getWidgetType() == "systemInfo-light")
                ) {
                    return@forEach
                }
                requestUpdateForWidget(it.style, false)
            }
    }

    /**
     * Two lookups: the row for the app widget id gives the widget data id in sortOrder, and that
     * id plus the widget type finds the style settings. The result is null when either step finds
     * nothing.
     */
    fun getWidgetConfig(appWidgetId: Int): WatermarkSetting? {
        val database = WidgetDatabase.getInstance(context).database
        val entry = database.desktopWidgetDao().findByAppWidgetId(appWidgetId)
        return entry?.sortOrder?.let {
            database
                .widgetStyleDao()
                .findByWidgetDataIdAndType(
                    it,
                    getWidgetType()
                )
        }
    }

    /**
     * Loads a circular bitmap on the Default dispatcher. With withBorder, the border uses
     * borderWidth and the colour int named baseUrl. Without it, the circle transform gets only the
     * value 2, and the border arguments are ignored.
     */
    suspend fun loadTintedImage(
        name: Any?,
        withBorder: Boolean,
        borderWidth: Int,
        @ColorInt baseUrl: Int,
    ): Bitmap? {
        val transform = if (withBorder) {
            arrayOf(CircleBorderTransformation(borderWidth, baseUrl))
        } else {
            arrayOf(CircleBorderTransformation(2))
        }
        return withContext(Dispatchers.Default) {
            loadCircleBitmap(
                name,
                transform
            )
        }
    }

    /**
     * The ratio parameter shadows the ratio field, so the field's bitmap-limit value is not what
     * reaches the loader.
     */
    suspend fun renderPreview(
        ratio: Int,
        url: Any?,
    ): Bitmap? {
        return withContext(Dispatchers.Default) {
            sizedBitmapLoadCoroutine(url, ratio)
        }
    }

    /**
     * Returning null makes the render paths fall back to loadDefaultData.
     */
    open fun loadData(
        appWidgetId: Int,
    ): DATA? {
        return null
    }

    /**
     * Runs the load on the Default dispatcher, so the main-scope render coroutine is not blocked.
     * Callers treat a null result as a failed load and try a placeholder.
     */
    suspend fun renderImage(
        imageKey: Any?,
        size: Size,
        radius: Int,
        baseUrl: List<String> = emptyList(),
        circle: Boolean = false,
        isFileImage: Boolean = false,
        gradientFace: List<Transformation<Bitmap>> = emptyList(),
    ): Bitmap? {
        logDAlways {
            "renderImage ${this@BaseBoxWidget} size=$size circle=$circle"
        }
        return withContext(Dispatchers.Default) {
            // A file image can change under the same path, so it skips Glide's caches.
            loadRoundedBitmap(
                imageKey,
                size,
                radius,
                circle,
                baseUrl,
                gradientFace,
                isFileImage
            )
        }
    }

    /**
     * Tries imageRes, then placeholderRes, both at the same size and radius; when neither loads,
     * the view is left untouched. size defaults to the instance's full pixel size, and each
     * attempt is a separate load.
     */
    suspend fun renderRoundedImage(
        views: RemoteViews,
        appWidgetId: Int,
        viewId: Int = R.id.ivBackground,
        @DrawableRes imageRes: Int?,
        radius: Int,
        size: Size? = null,
        @DrawableRes placeholderRes: Int,
    ) {
        val imageSize = size ?: getWidgetSize(appWidgetId)
        val bitmap = renderImage(imageRes, imageSize, radius)
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap)
            return
        }
        // Fall back to the placeholder drawable when the image could not be loaded.
        val placeholder = renderImage(placeholderRes, imageSize, radius) ?: return
        views.setImageViewBitmap(viewId, placeholder)
    }

    /**
     * Follows the same fallback as renderRoundedImage, for a URL. baseUrl is passed to both the
     * URL load and the placeholder load.
     */
    suspend fun renderUrlImage(
        views: RemoteViews,
        appWidgetId: Int,
        viewId: Int,
        url: String?,
        radius: Int,
        size: Size?,
        @DrawableRes placeholderRes: Int,
        baseUrl: ArrayList<String>,
    ) {
        val imageSize = size ?: getWidgetSize(appWidgetId)
        val bitmap = renderImage(url ?: "", imageSize, radius, baseUrl)
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap)
            return
        }
        // Fall back to the placeholder drawable when the image could not be loaded.
        val placeholder = renderImage(placeholderRes, imageSize, radius, baseUrl) ?: return
        views.setImageViewBitmap(viewId, placeholder)
    }

    /**
     * Hook for subclasses; the base calls it only from clearCache.
     */
    open fun onCleared() {
    }

    /** Drops whatever the widget keeps between renders; the base keeps nothing beyond [onCleared]. */
    open fun clearCache() {
        onCleared()
    }

    /** Re-renders every placed instance with its current lock state (after a login or VIP change). */
    fun updateLockedViews() = renderLockedWidget(null)

    /** Whether [appWidgetId] is one of this widget's placed instances (any instance when null). */
    fun isAdded(appWidgetId: Int?): Boolean = hasWidget(appWidgetId = appWidgetId)

    /** The DesktopWidget row of a placed instance (style = app widget id, sortOrder = data id). */
    fun getEntry(appWidgetId: Int): WidgetSetting? = getEntry2(appWidgetId)

    /** The same click intent as the RemoteViews extension, with the views passed first. */
    @JvmName("setClickIntentOn")
    protected fun setClickIntent(
        views: RemoteViews,
        viewId: Int,
        targetActivity: Class<*>,
        requestCode: Int = 0,
        flags: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        widgetId: Int = requestCode,
        extraId: Int? = null,
        extras: Bundle? = null,
        redirectToPermission: Boolean = true
    ) = views.setClickIntent(viewId, targetActivity, requestCode, flags, widgetId, extraId, extras, redirectToPermission)

    /**
     * The widget's background image into R.id.ivBackground at the widget's size, with rounded
     * corners; [placeholderRes] when the image does not load.
     */
    suspend fun renderBackground(
        views: RemoteViews,
        appWidgetId: Int,
        @DrawableRes imageRes: Int?,
        radius: Int,
        @DrawableRes placeholderRes: Int,
    ) = renderRoundedImage(views, appWidgetId, R.id.ivBackground, imageRes, radius, null, placeholderRes)

    /**
     * An image from [picUrl] into [imageViewId] at [imageSize] (the widget's size when null), with
     * rounded corners and [imageTransform] applied after them. When it does not load, the view is
     * filled with the colour [textColor] (a colour resource).
     */
    suspend fun renderTextImage(
        views: RemoteViews,
        appWidgetId: Int,
        imageViewId: Int,
        picUrl: String?,
        radius: Int,
        imageSize: Size?,
        @androidx.annotation.ColorRes textColor: Int,
        imageTransform: List<Transformation<Bitmap>> = emptyList(),
    ) {
        // Unlike renderImage, this calls loadRoundedBitmap directly with circle off and no
        // baseUrl, leaving isFileImage at the loader's default.
        val size = imageSize ?: getWidgetSize(appWidgetId)
        val bitmap = withContext(Dispatchers.Default) {
            loadRoundedBitmap(picUrl ?: "", size, radius, false, emptyList(), imageTransform)
        }
        if (bitmap != null) {
            views.setImageViewBitmap(imageViewId, bitmap)
        } else {
            // setInt calls setBackgroundResource on the view by name, so the colour resource
            // becomes the view's background in place of the image.
            views.setInt(imageViewId, "setBackgroundResource", textColor)
        }
    }

    companion object {
        /**
         * Recognizes the failure raised when an update's bitmaps exceed the RemoteViews memory
         * limit. It matches an IllegalArgumentException's message text exactly and
         * case-sensitively; any other type, or a null message, gives false.
         */
        fun Throwable.isBitmapSizeError(): Boolean {
            return this is IllegalArgumentException &&
                    message?.contains(
                        "RemoteViews for widget update exceeds maximum bitmap memory usage",
                        ignoreCase = false
                    ) == true
        }

    }
}

/** A round image of [url] for [widget]'s views, without a border. */
suspend fun loadBitmap(widget: BaseBoxWidget<*>, url: String): Bitmap? {
    // withBorder is false, so the width 0 and the colour argument are ignored and the plain circle
    // transform is used.
    return widget.loadTintedImage(
        url,
        false,
        0,
        -1,
    )
}

/** The background carried by the view [viewId]. */
fun viewBackground(@androidx.annotation.IdRes viewId: Int): BaseBoxWidget.Background = BaseBoxWidget.Background(viewId)
