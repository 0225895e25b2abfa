/*
 * Handles the confirm click on the widget settings screen and saves the configured widget. A user
 * who is not logged in and has picked a transparent background gets only the VIP dialog. In every
 * other case a loading view locks the form and one of three paths runs. An existing itemId is
 * saved again. A valid host id gets a new item row and a WidgetSetting link before saving.
 * Otherwise, type-specific rows are inserted and their id goes to addWidget, whose callbacks
 * unlock the form.
 */
package app.widget.config

import android.view.View
import app.data.PriviLorWidgetData
import app.data.NucleicAcidData
import app.data.WatermarkSetting
import app.data.WidgetSetting
import app.data.WidgetStyleData
import app.databinding.SettingsScrollBinding
import app.dialog2.showNotificationServiceDialog
import app.dialog2.showVipFeatureDialog
import app.room.util.WidgetDatabase
import app.user.UserManager
import app.widget10.WidgetStyles
import app.widget10.addWidget
import app.widget10.isNotificationListenerEnabled

class RefreshWidgetClick(private val binding: SettingsScrollBinding, private val host: WidgetSettingFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null user counts as not logged in, and only that together with a transparent style
        // blocks the save.
        val isNotLogin = UserManager.getInstance().user == null
        val isVipFeatured = isNotLogin && WidgetStyles.transparentStyles.contains(host.background)
        if (isVipFeatured) {
            // VIP功能
            host.rootContext.showVipFeatureDialog(host.widgetType, EmptyAction)
        }
        if (!isVipFeatured) {
            val item = host.itemData
            val isSystemMusic = item?.widgetType == "film-music"
            if (isSystemMusic) {
                val notEnabled = !isNotificationListenerEnabled(host.rootContext)
                // isLoaded limits this prompt to one per host. The first click with the listener
                // off shows the dialog and stops, and a later click goes on even if the listener
                // is still off.
                if (notEnabled && !host.isLoaded) {
                    host.isLoaded = true
                    host.rootContext.showNotificationServiceDialog()
                    return
                }
            }
            // These view changes lock the form while saving, and LoadingDoneAction and
            // LoadingDoneVipAction undo them.
            binding.loadingView.b()
            binding.loadingView.visibility = View.VISIBLE
            binding.imageFirst.visibility = View.GONE
            binding.textTwo.visibility = View.INVISIBLE
            binding.contentLayout.isEnabled = false
            // With no item data there is nothing to save, so the form is re-enabled at once.
            val data = item ?: return LoadingDoneVipAction(binding, host)()
            // An itemId of -1 means no stored row exists yet, and any other value goes straight to
            // saveWidget.
            if (host.itemId != -1)
                host.saveWidget(binding, data)
            else {
                if (host.hasValidId()) {
                    // The returned row id is kept on the host so that a second click takes the
                    // itemId branch instead of inserting again.
                    host.itemId = WidgetDatabase.getInstance(host.rootContext)
                        .getOrInsertWidget(data, host.background, host.fontColor)
                    val database = WidgetDatabase.getInstance(host.rootContext).database
                    val dao = database.desktopWidgetDao()
                    val setting = WidgetSetting().apply {
                        // The link row stores the host widgetId as style, or -1 when it is null,
                        // and the new itemId as sortOrder.
                        style = host.widgetId ?: -1
                        name = host.widgetFamily
                        type = host.widgetType
                        sortOrder = host.itemId
                    }
                    dao.insert(setting)
                    host.saveWidget(binding, data)
                }
                else {
                    val widgetType = data.widgetType
                    // Each branch returns the row id that addWidget receives. The film-music and
                    // nucleic-acid branches build their own rows, the genshin types use
                    // addWidgetWithBackground, and all other types use getOrInsertWidget.
                    val id = when (widgetType) {
                        "film-music" -> {
                            val database = WidgetDatabase.getInstance(host.rootContext).database
                            val dao = database.extraDao()
                            val effectId = PriviLorWidgetData(0).run {
                                name = data.name
                                type = data.widgetType
                                family = data.widgetFamily
                                // A pattern that is null or empty falls back to "square".
                                pattern = data.entry?.pattern.takeIf { !it.isNullOrEmpty() } ?: "square"
                                dao.insert(this)
                            }
                            val styleDao = database.myLocalWidgetDao()
                            // The style row keeps the new data row id in textSize, which links the
                            // style back to its data.
                            val style = WidgetStyleData().also {
                                it.textSize = effectId.toInt()
                                it.family = data.widgetFamily
                                it.type = data.widgetType
                            }
                            styleDao.insert(style)
                            effectId.toInt()
                        }
                        "nucleic-acid", "nucleic-acid-2" -> {
                            val database = WidgetDatabase.getInstance(host.rootContext).database
                            val background = host.background
                            val fontColor = host.fontColor
                            val dao = database.nucleicAcidDao()
                            val silentMode = 0
                            // A new nucleic-acid record starts at the current time, with
                            // timeToReport 0 and interval 72.
                            val nucleicAcidId = NucleicAcidData(
                                family = data.widgetFamily,
                                type = data.widgetType,
                                name = data.name,
                                time = System.currentTimeMillis(),
                                timeToReport = silentMode,
                                interval = 72
                            ).run {
                                dao.insert(this)
                            }
                            val settingDao = database.widgetStyleDao()
                            val setting = WatermarkSetting().also {
                                // widgetDataId holds the nucleic-acid row id, theme the
                                // background, and sizeLevel the font color.
                                it.widgetDataId = nucleicAcidId.toInt()
                                it.theme = background
                                it.sizeLevel = fontColor
                                it.widgetType = widgetType
                            }
                            // The id of the inserted WatermarkSetting becomes the style's
                            // textColor, which ties the style, setting and data rows together.
                            val textColor = settingDao.insert(setting)
                            val styleDao = database.myLocalWidgetDao()
                            val style = WidgetStyleData().also {
                                it.textSize = nucleicAcidId.toInt()
                                it.family = data.widgetFamily
                                it.type = widgetType
                                it.textColor = textColor.toInt()
                            }
                            styleDao.insert(style)
                            nucleicAcidId.toInt()
                        }
                        "genshin-note", "genshin-resin" -> WidgetDatabase.getInstance(host.rootContext).addWidgetWithBackground(data, host.background, host.fontColor)
                        else -> WidgetDatabase.getInstance(host.rootContext)
                            .getOrInsertWidget(data, host.background, host.fontColor)
                    }
                    // LoadingDoneAction finishes the activity, while LoadingDoneVipAction only
                    // restores the form.
                    addWidget(host.rootContext, data, id, host.background, onDone = LoadingDoneAction(binding, host), onVipDone = LoadingDoneVipAction(binding, host))
                }
            }
        }
    }
}
