/*
 * Shows a floating panel over other apps while the service runs. onCreate fetches the
 * WindowManager. The first onStartCommand that has overlay permission inflates the layout, wires
 * close, drag, tap and corner-resize listeners, refreshes a CellPagerController and adds the root
 * view as an overlay window, then sets viewAdded. Without permission, it opens the settings page,
 * shows a toast and stops itself. onDestroy removes the window and unregisters the pager's
 * receiver only when viewAdded is set. The listeners are built with this service, whose layout
 * params and touch fields are public.
 */
package io.belvinor.android.sdk.watcher.core

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.IdRes
import app.shortcut.CellPagerController
import app.shortcut.FloatBoardDragListener
import app.shortcut.ResizeTouchListener
import app.shortcut.ScreenMetrics
import app.shortcut.ServiceStopper
import app.shortcut.ToggleExpandListener
import app.ui3.dipToPixels
import com.box.picai.R
import java.util.HashMap

/**
 * 悬浮面板服务
 */
class FloatBoardService : Service() {

    /**
     * Created when the service object is constructed, before onCreate runs.
     */
    val screenSize = ScreenMetrics(this, 0)
    /**
     * inflate with a non-null root attaches the layout to that new FrameLayout and returns it, so
     * the root view is this wrapper.
     */
    private val rootView = lazy { LayoutInflater.from(this).inflate(R.layout.fragment_float_board, FrameLayout(this)) }
    private val iconSize = lazy { dipToPixels(64, this) }
    /**
     * Computed once on first use: a 1080 px wide screen gives 720. Later screen changes don't
     * resize it.
     */
    private val panelWidth = lazy { screenSize.getScreenWidth() * 2 / 3 }
    private val panelHeight = lazy { screenSize.getScreenHeight() / 2 }
    /**
     * Created on the first lookup. Maps view ids to views already found under the root view.
     */
    private var viewCache: HashMap<Int, View?>? = null
    lateinit var windowManager: WindowManager
    lateinit var windowLayoutParam: WindowManager.LayoutParams

    var viewAdded = false
    lateinit var pagerHelper: CellPagerController
    var downRawX = 0f
    var downRawY = 0f
    var startX = 0f
    var startY = 0f
    var downTime = 0L
    var upTime = 0L

    fun getRootView() = rootView.value
    fun getIconSize() = iconSize.value
    fun getPanelWidth() = panelWidth.value
    fun getPanelHeight() = panelHeight.value

    fun <T : View> findViewById(@IdRes id: Int): T? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // Only non-null results are stored, so an id missing from the layout is searched again on
        // every call.
        val view = viewCache!![id] ?: getRootView()?.findViewById<T>(id)?.also { viewCache!![id] = it }
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }

    /**
     * Binding isn't supported, so the service can only be started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this guard, a start that lacked permission would leave pagerHelper
        // uninitialized, and reading that lateinit would throw.
        if (viewAdded) {
            windowManager.removeView(getRootView())
            pagerHelper.broadcastManager.unregisterReceiver(pagerHelper.refreshReceiver)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val canDrawOverlays = Settings.canDrawOverlays(this)
        // Later start commands while the panel is showing do nothing.
        if (!viewAdded) {
            if (canDrawOverlays) {
                windowLayoutParam = WindowManager.LayoutParams().apply {
                    width = getPanelWidth()
                    height = getPanelHeight()
                    type =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            } else {
                                WindowManager.LayoutParams.TYPE_PHONE
                            }
                    this.flags =
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or // 不获取焦点
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or // 悬浮窗以外区域的事件传给下层窗口
                                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮
                    // With TOP|START gravity, x and y are offsets from the top-left corner.
                    gravity = Gravity.TOP or Gravity.START
                    format = PixelFormat.TRANSLUCENT
                    // For a 1080×2340 screen: x = 1080 - 720 = 360, which puts the panel against
                    // the right edge, and y = 2340 / 4 = 585.
                    x = screenSize.getScreenWidth() - getPanelWidth()
                    y = screenSize.getScreenHeight() / 4
                }

                // The !! requires the layout to contain each of these ids; otherwise the call
                // throws.
                findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener { ServiceStopper<View>(this).accept(it) }
                findViewById<View>(R.id.topArea)!!.setOnTouchListener(FloatBoardDragListener(this))
                findViewById<View>(R.id.topArea)!!.setOnClickListener(ToggleExpandListener(this))
                findViewById<ImageView>(R.id.ivCorner)!!.setOnTouchListener(ResizeTouchListener(this))
                // Must be assigned before viewAdded becomes true, because onDestroy reads it then.
                pagerHelper = CellPagerController(getRootView())
                pagerHelper.refresh()
                windowManager.addView(getRootView(), windowLayoutParam)
                viewAdded = true
            } else {
                // 打开赋权页面，并轻提示
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).run {
                    // Falls back to the app-details settings page when no activity handles the
                    // overlay-permission action. Either intent gets this package's URI.
                    if (this.resolveActivity(packageManager) == null) {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    } else this
                }.apply {
                    data = Uri.parse("package:$packageName")
                    // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)

                Toast.makeText(this, "需要开启悬浮权限", Toast.LENGTH_SHORT).show()

                // The next start repeats the permission check from scratch.
                stopSelf()
            }
        }
        // The system won't recreate the service after killing it.
        return START_NOT_STICKY
    }

    private companion object {

        const val DEFAULT_MODE = 0

    }
}
