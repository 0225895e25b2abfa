/*
 * Helpers for home-screen widgets. They check whether widgets exist, either through
 * AppWidgetManager provider ids or through saved WidgetDatabase rows, and test a clock time
 * against a daily window. They start the widget services with a 400 ms debounce kept in two
 * top-level timestamps, and render text to bitmaps using a lazily loaded shared typeface.
 * startService can chain into startMiuiService, and both bitmap builders share the same
 * FontManager setup. The WidgetHelper object exposes the same functions as static methods for
 * Java.
 */
package app.widget6

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.core.AppHolder
import app.room.util.WidgetDatabase
import app.ui3.dipToPixels
import app.util.BundleUtils
import app.widget10.AppHelper
import app.widget10.FontManager
import app.widget11.FishWorkService
import app.widget11.WidgetService
import kclass.ClientRef
import kclass.ServerRef
import kclass.WidgetDataRef
import kclass.WidgetRef

/**
 * True if either saved setting exists or either provider has a placed instance; the database
 * lookups run first and evaluation stops at the first hit.
 */
fun Context.hasAnyWidget(): Boolean {
    return this.hasWidget("fiwoco", "small") ||
            this.hasWidget("fiwomo", "small") ||
            this.hasWidgetOfType(WidgetRef::class.java) ||
            this.hasWidgetOfType(WidgetDataRef::class.java)
}

/**
 * Start is inclusive and end exclusive: for 07:30–20:45, the times 07:30 and 20:44 are inside,
 * while 07:29 and 20:45 are not. A window within one hour, such as 09:10–09:50, is true at 09:20
 * through the hour == startHour branch.
 */
fun isInTimeWindow(hour: Int, minute: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean {
    // 情况1：小时严格在开始和结束小时之间。例如从 07:30 到 20:45。
    // 此时小时数在 7 和 20 之间，肯定在时间窗口内
    if (startHour + 1 <= hour && hour < endHour) return true

    // 情况2：在边界的小时上。
    // 此时需要比较分钟
    return if (hour == startHour) {
        //  在窗口起来的小时内需要看分钟是否来到起始点上
        return if (minute >= startMinute) {
            // 已过开始点：若同时是结束小时，还需未到结束分钟
            (hour == endHour && minute < endMinute) || (hour != endHour)
        } else /*（未过开始点）*/ {
            // 未到开始分钟，不在窗口内
            false
        }
    } else {
        // 不属于以上两种情况。如果结束点还没到那么就是在窗口内，否则就是已过
        (hour == endHour && minute < endMinute)
    }
}

/**
 * Starts WidgetService and returns its intent, or null when called within 400 ms of the last start
 * or when anything inside throws; this runCatching has no failure handler, so such errors are
 * dropped.
 */
fun Context.startService(): Intent? {
    kotlin.runCatching{
        val currentTime = System.currentTimeMillis()
        // 400 毫秒内不重复启动
        if (currentTime - lastServiceStartTime > 400) {
            BundleUtils.log { "开启服务" }
            // Stamped before the start is attempted, so a start that throws still blocks further
            // calls for the next 400 ms.
            lastServiceStartTime = currentTime
            val intent = Intent(this, WidgetService::class.java)
            // Below Android O, or when the foreground notification is turned off, a plain start is
            // used; otherwise startForegroundService is posted to the main looper and runs after
            // this function has already returned the intent.
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O        -> startService(intent)
                !AppHelper.isForegroundNotificationEnabled() -> startService(intent)
                else                                         -> Handler(Looper.getMainLooper()).post { startForegroundService(intent) }
            }
            // Also starts the MIUI service when any of these four providers has a placed instance;
            // that call is governed by its own timestamp.
            if (hasWidgetOfType(ClientRef::class.java) || hasWidgetOfType(ServerRef::class.java) || hasWidgetOfType(WidgetRef::class.java) || hasWidgetOfType(WidgetDataRef::class.java)) this.startMiuiService()
            // Returns from startService itself, because the runCatching lambda is inline.
            return intent
        }
        else BundleUtils.log { "防止频繁开启服务" }
    }
    return null
}

/**
 * Exposed to Java as a static field and written without locking; the initial 0 lets the first call
 * through.
 */
@JvmField
var lastServiceStartTime: Long = 0

/**
 * Follows the same debounce and start rules as startService but for FishWorkService, except that
 * failures are printed through onFailure before null is returned.
 */
fun Context.startMiuiService(): Intent? {
    kotlin.runCatching{
        val currentTime = System.currentTimeMillis()
        // 400 毫秒内不重复启动
        if (currentTime - lastMiuiStartTime > 400) {
            BundleUtils.log { "开启Miui服务" }
            lastMiuiStartTime = currentTime
            val intent = Intent(this, FishWorkService::class.java)
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O        -> startService(intent)
                !AppHelper.isForegroundNotificationEnabled() -> this.startService(intent)
                else                                         -> Handler(Looper.getMainLooper()).post { startForegroundService(intent) }
            }
            return intent
        }
        else BundleUtils.log { "防止频繁开启miui服务" }
    }.onFailure { it.printStackTrace() }
    return null
}

/**
 * Kept separate from lastServiceStartTime, so the call chained from startService is not blocked by
 * the timestamp that startService has just written.
 */
@JvmField
var lastMiuiStartTime: Long = 0

/**
 * True when the launcher has at least one instance of the given provider placed.
 */
fun Context.hasWidgetOfType(clazz: Class<out AppWidgetProvider>): Boolean {
    val appWidgetManager = AppWidgetManager.getInstance(this)
    val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(this, clazz))
    return widgetIds.isNotEmpty()
}

/**
 * True when the database holds a setting row for this type and family; the query runs on the
 * calling thread.
 */
fun Context.hasWidget(widgetType: String, widgetFamily: String) = WidgetDatabase.getInstance(this).database.desktopWidgetDao().findByTypeAndFamily(widgetType, widgetFamily) as app.data.WidgetSetting? != null

fun getWidgetIds(context: Context, widgetClass: Class<out AppWidgetProvider>): IntArray {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    return appWidgetManager.getAppWidgetIds(ComponentName(context, widgetClass))
}

/**
 * Draws one line of text into a bitmap sized to its glyph bounds, plus dipToPixels(2, context) of
 * width; forceHeight replaces the measured height. Text with no visible glyphs and no forceHeight
 * gives a height of 0, which Bitmap.createBitmap rejects.
 */
fun createTextBitmap(context: Context, content: String, fontSize: Float, fontColor: Int, forceHeight: Int? = null): Bitmap {
    // 懒加载字体管理器并读取字体
    val application: Application = AppHolder.context
    // Double-checked creation under the class lock, so concurrent callers build one shared
    // FontManager from AppHolder.context rather than from the context argument.
    if (FontManager.instance == null) {
        synchronized(FontManager::class.java) {
            if (FontManager.instance == null) {
                FontManager.instance = FontManager(application)
            }
        }
    }
    // The typeface is read from assets once and cached on the manager; only a NullPointerException
    // is caught here, and in that case the paint keeps its default font.
    val fontTypeface = try {
        val fontManager = FontManager.instance
            ?: throw NullPointerException("NullPoint Exception, Please call createInstance FONT_MANAGER!")
        if (fontManager.typeface == null) {
            fontManager.typeface = Typeface.createFromAsset(fontManager.assets, "fonts/fontzipMin.ttf")
        }
        fontManager.typeface
    } catch (e: NullPointerException) {
        e.printStackTrace()
        null
    }
    val textPaint = Paint().apply {
        isAntiAlias = true
        isSubpixelText = true
        fontTypeface?.also { typeface = it }
        style = Paint.Style.FILL
        color = fontColor
        textSize = fontSize
        textAlign = Paint.Align.LEFT
    }
    val bounds = Rect()
    // Bounds are measured from the baseline, so bounds.top is negative; with a top of -28 and a
    // bottom of 6, the bitmap is 34 pixels tall unless forceHeight is given.
    textPaint.getTextBounds(content, 0, content.length, bounds)
    val image = Bitmap.createBitmap(bounds.width() + dipToPixels(2, context), forceHeight ?: bounds.height(), Bitmap.Config.ARGB_4444)
    val canvas = Canvas(image)
    val metrix = textPaint.fontMetrics
    // With a forced height the baseline is at descent - top; with top = -30 and descent = 8 it is at y = 38.
    // Otherwise it is at -bounds.top, so the glyph bounds fill the bitmap.
    canvas.drawText(content, 0f, if (forceHeight != null) metrix.descent - metrix.top else -bounds.top.toFloat(), textPaint)
    return image
}

/**
 * Wraps the text to width pixels and returns a bitmap exactly as tall as the laid-out lines, with
 * 1.2 line spacing and no extra font padding; the font setup matches createTextBitmap.
 */
fun createMultilineTextBitmap(content: String, fontSize: Float, fontColor: Int, width: Int): Bitmap {
    // 懒加载字体管理器并读取字体
    val application: Application = AppHolder.context
    if (FontManager.instance == null) {
        synchronized(FontManager::class.java) {
            if (FontManager.instance == null) {
                FontManager.instance = FontManager(application)
            }
        }
    }
    val fontTypeface = try {
        val fontManager = FontManager.instance
            ?: throw NullPointerException("NullPoint Exception, Please call createInstance FONT_MANAGER!")
        if (fontManager.typeface == null) {
            fontManager.typeface = Typeface.createFromAsset(fontManager.assets, "fonts/fontzipMin.ttf")
        }
        fontManager.typeface
    } catch (e: NullPointerException) {
        e.printStackTrace()
        null
    }
    val textPaint = TextPaint().apply {
        isAntiAlias = true
        isSubpixelText = true
        fontTypeface?.also { typeface = it }
        style = Paint.Style.FILL
        color = fontColor
        textSize = fontSize
        textAlign = Paint.Align.LEFT
    }
    val staticLayout = StaticLayout(content, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0f, false)
    val image = Bitmap.createBitmap(width, staticLayout.height, Bitmap.Config.ARGB_4444)
    staticLayout.draw(Canvas(image))
    return image
}

/** The helpers above for callers that name the object and pass the receiver first (Kotlin and Java). */
object WidgetHelper {
    @JvmStatic fun startService(context: Context): Intent? = context.startService()
    @JvmStatic fun startMiuiService(context: Context): Intent? = context.startMiuiService()
    @JvmStatic fun hasWidgetOfType(context: Context, clazz: Class<out AppWidgetProvider>): Boolean = context.hasWidgetOfType(clazz)
    @JvmStatic fun hasWidget(context: Context, widgetType: String, widgetFamily: String): Boolean = context.hasWidget(widgetType, widgetFamily)
    @JvmStatic fun isInTimeWindow(hour: Int, minute: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int): Boolean =
        app.widget6.isInTimeWindow(hour, minute, startHour, startMinute, endHour, endMinute)
    @JvmStatic fun getWidgetIds(context: Context, widgetClass: Class<out AppWidgetProvider>): IntArray = app.widget6.getWidgetIds(context, widgetClass)
    @JvmStatic fun createTextBitmap(context: Context, content: String, fontSize: Float, fontColor: Int, forceHeight: Int? = null): Bitmap =
        app.widget6.createTextBitmap(context, content, fontSize, fontColor, forceHeight)
    @JvmStatic fun createMultilineTextBitmap(content: String, fontSize: Float, fontColor: Int, width: Int): Bitmap =
        app.widget6.createMultilineTextBitmap(content, fontSize, fontColor, width)
}
