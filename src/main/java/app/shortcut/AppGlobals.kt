package app.shortcut

import android.content.Context
import android.os.Handler
import app.panel.FloatPanel
import app.panel.HiBoardPanel
import io.belvinor.android.sdk.watcher.core.view.SydaNorView

/**
 * AppContext's Global.
 */
object AppGlobals {

  /**
   * App上下文
   */
  lateinit var appContext: Context

  /**
   * 全局单例的[Handler]
   */
  lateinit var mainHandler: Handler

  /**
   * 注册了的Shortcut项目
   */
  object ShortcutRegistry {

    /**
     * 项目列表
     */
    val shortcutItems: ArrayList<FloatPanel> = arrayListOf(HiBoardPanel())

    /**
     * 已创建的快捷按钮视图
     */
    val sydaNorViews: ArrayList<SydaNorView> = arrayListOf()
  }
}
