/*
 * Picks which genshin widget's login cookie the page should parse and sends it back with its
 * server site, uid and region. It gathers widget IDs from four providers, keeps the genshin ones
 * that have a cookie, and groups their IDs by shared cookie. If the requested or stored widget is
 * not among them, the first grouped widget becomes the stored current selection. The chosen
 * widget's config is then reloaded and dispatched.
 */
package app.hybrid2

import android.content.Context
import android.net.Uri
import app.widget.genshin.GenshinNoteWidgetDescriptor
import app.widget.genshin.GenshinResinWidgetDescriptor
import app.room.util.WidgetDatabase
import app.widget10.SettingsStore
import app.widget6.WidgetHelper
import app.widget8.Widget2x2ClassResolver
import app.widget8.Widget4x2ClassResolver
import bridge.BridgeHandler
import bridge.HybridHost
import io.belvinor.android.box.util.widget.hybrid.HybridPayloadGenshinParseCookie
import io.belvinor.android.webview.hybrid.method.HybridAction

class ParseCookieHandler(host: HybridHost) : BridgeHandler(host) {
    override fun handle(action: HybridAction) {
        val context: Context = host.context
        var widgetId = Uri.parse(host.url()).getQueryParameter("widgetId")?.toInt()

        if (widgetId == null) {
            widgetId = SettingsStore.get(-1, "key_widget_current_id")
        }

        if (widgetId > -1) {
            // 获取所有的小组件ID
            val widget4x2Ids = WidgetHelper.getWidgetIds(context, Widget4x2ClassResolver::class.java).toList()
            val widgetGenshinNoteIds = WidgetHelper.getWidgetIds(context, GenshinNoteWidgetDescriptor::class.java).toList()
            val widget2x2Ids = WidgetHelper.getWidgetIds(context, Widget2x2ClassResolver::class.java).toList()
            val widgetGenshinResinIds = WidgetHelper.getWidgetIds(context, GenshinResinWidgetDescriptor::class.java).toList()

            val db = WidgetDatabase.getInstance(context).database
            // The result is a list of ID groups, one per distinct cookie, in first-seen order. If
            // widgets 5 and 7 share cookie a and widget 9 has cookie b, it is [[5, 7], [9]].
            // Widgets with no genshin config or an empty cookie are dropped.
            val allWidgetList = mutableListOf<Int>().apply {
                addAll(widget4x2Ids)
                addAll(widgetGenshinNoteIds)
                addAll(widget2x2Ids)
                addAll(widgetGenshinResinIds)
            }.map {
                // 这里遍历所有的小组件，但只获取原神小组件的配置
                val config = db.desktopWidgetDao().findByAppWidgetId(it).takeIf { config ->
                    config?.type == "genshin-resin" || config?.type == "genshin-note"
                }?.let { config ->
                    db.genshinWidgetDao().findById(config.sortOrder)
                }
                Pair(config?.cookie, it)
            }.filter {
                it.first.isNullOrEmpty().not()
            }.groupBy {
                it.first
            }.values.map {
                it.map { pair ->
                    pair.second
                }
            }
            // 如果当前选中的 widgetId 不在 ID 列表中，选中列表中的第一个
            if (!allWidgetList.any { it.contains(widgetId) }) {
                // With the example above, a stale ID of 3 becomes 5 and is persisted. With no
                // groups it becomes -1, which is also persisted, and the handler stops below.
                widgetId = allWidgetList.firstOrNull()?.firstOrNull() ?: -1
                SettingsStore.put("key_widget_current_id", widgetId)
            }

            if (widgetId == -1) {
                return
            }

            val appDb = WidgetDatabase.getInstance(host.context).database
            val widget = appDb.desktopWidgetDao().findByAppWidgetId(widgetId) ?: return
            // 标记当前添加的是国际服的还是国内服的小组件
            val config = appDb.genshinWidgetDao().findById(widget.sortOrder)
            val cookie = config?.cookie

            // Only an explicit true gives os; false or a missing config gives cn.
            val site = when (config?.fromInternational == true) {
                true -> "os"
                false -> "cn"
            }
            if (cookie != null && config != null) {
                host.dispatch(action.resolveSuccessPayload(HybridPayloadGenshinParseCookie(cookie, site, config.uid, config.region)))
            }
        }
    }
}
