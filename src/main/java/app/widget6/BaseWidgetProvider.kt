/*
 * Receives app widget broadcasts for a family of home screen widgets and turns them into work for
 * a presenter, a BaseBoxWidget that BoxWidgetManager finds through the class createPresenter
 * returns for a widget id. Lifecycle callbacks and system broadcasts request presenter updates.
 * Custom actions send media key presses, drive the temple block and audio photo widgets with
 * partial RemoteViews updates, and throttle a car info refresh. When the launcher remaps ids or a
 * restore happens, DesktopWidget rows are moved to the new ids. The companion object holds temple
 * state shared by every provider subclass in the process.
 */
package app.widget6

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.widget.RemoteViews
import android.widget.Toast
import app.config2.AppSettings
import app.data.WidgetSetting
import app.room.util.WidgetDatabase
import app.time.AppInfo
import app.util.BundleUtils
import app.widget10.AppUtils
import app.widget10.AudioPlayLogMessage
import app.widget10.AudioWidgetState
import app.widget10.MediaButtonSender
import app.widget10.PlayAudioAction
import app.widget10.SettingsStore
import app.widget10.TempleBlockPlayAction
import app.widget10.TemplePlayLogMessage
import app.widget8.Widget2x2ClassResolver
import com.box.picai.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BaseWidgetProvider : AppWidgetProvider() {
    /**
     * Maps a widget id to the presenter class that getPresenter uses as its key into
     * BoxWidgetManager.
     */
    abstract fun createPresenter(i: Int, context: Context): kotlin.reflect.KClass<*>

    // Moves stored widget settings from the old ids to the new ones after the launcher remapped them.
    fun migrateWidgetIds(context: Context, iArr: IntArray?, iArr2: IntArray?, bundle: Bundle?) {
        BundleUtils.logDebug { "BaseWidgetProvider onIdRemap " }
        if (iArr != null) {
            // Old and new ids are paired by position. With old [5, 6] and new [9], widget 5 moves
            // to 9 and 6 is skipped because getOrNull yields null. A null new array skips every
            // entry.
            for ((i, i2) in iArr.withIndex()) {
                val num: Int? = iArr2?.getOrNull(i)
                if (num != null) {
                    val intValue = num
                    val widgetDatabase = WidgetDatabase.getInstance(context)
                    val oldSetting = widgetDatabase.database.desktopWidgetDao().findByAppWidgetId(i2)
                    // When there is no row for the old id, nothing is written, but the options and
                    // presenter steps below still run for the new id.
                    if (oldSetting != null) {
                        // The new row keeps the old row id, so update() rewrites that row in
                        // place. Type, size and data are carried over from the old row.
                        val newSetting = WidgetSetting()
                        newSetting.id = oldSetting.id
                        // style holds appWidgetId, name the family and sortOrder the widget
                        // data id (the DesktopWidget columns).
                        newSetting.style = intValue
                        newSetting.type = oldSetting.type
                        newSetting.name = oldSetting.name
                        newSetting.sortOrder = oldSetting.sortOrder
                        widgetDatabase.database.desktopWidgetDao().update(newSetting)
                    }
                    if (bundle != null) {
                        // The flag matters because updateAppWidgetOptions calls back into
                        // onAppWidgetOptionsChanged. With miuiIdChanged still true and this flag
                        // set, that callback takes neither branch, so the migration does not run
                        // again.
                        bundle.putBoolean("miuiIdChangedComplete", true)
                        AppWidgetManager.getInstance(context).updateAppWidgetOptions(intValue, bundle)
                    }
                    // Asks the presenter registered for the new id to redraw it.
                    val presenter = getPresenter(intValue, context)
                    presenter?.requestUpdateForWidget(intValue, false)
                }
            }
        }
    }

    /**
     * Returns null when no presenter is registered for that class, and every caller then does
     * nothing for that id.
     */
    fun getPresenter(i: Int, context: Context): BaseBoxWidget<*>? {
        return BoxWidgetManager.findWidget(createPresenter(i, context))
    }

    final override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, i: Int, bundle: Bundle) {
        BundleUtils.logDebug { "BaseWidgetProvider onAppWidgetOptionsChanged  $i" }
        // There are three cases: a remap not yet handled is migrated, a plain options change such
        // as a resize redraws the widget, and a remap already marked complete is ignored.
        if (bundle.getBoolean("miuiIdChanged") && !bundle.getBoolean("miuiIdChangedComplete")) {
            migrateWidgetIds(context, bundle.getIntArray("miuiOldIds"), bundle.getIntArray("miuiNewIds"), bundle)
        } else if (!bundle.getBoolean("miuiIdChanged")) {
            val presenter = getPresenter(i, context)
            presenter?.requestUpdateForWidget(i, false)
        }
    }

    final override fun onDeleted(context: Context, iArr: IntArray?) {
        val result = if (iArr == null) {
            null
        } else {
            // runCatching covers the whole loop, so an exception stops the remaining deletions and
            // is only logged below, never rethrown.
            runCatching {
                for (i in iArr) {
                    BundleUtils.logError { "MainFragment: appWidgetId=$i" }
                    WidgetDatabase.getInstance(context).database.desktopWidgetDao().deleteByAppWidgetId(i)
                }
            }
        }
        val th = result?.exceptionOrNull()
        if (th != null) {
            BundleUtils.logError { "MainFragment: onDeleted error=$th" }
        }
    }

    final override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Records that a widget of this kind has been added; onUpdate sets the same flag.
        SettingsStore.put("key_common_widget_is_added", true)
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first dispatches the standard widget broadcasts to onUpdate, onDeleted
        // and the other callbacks, and the custom actions below are handled after that.
        super.onReceive(context, intent)
        // Ids of every instance of this concrete subclass, since javaClass is the runtime provider
        // class.
        val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, javaClass))
        BundleUtils.logDebug {
            "BaseWidgetProvider onReceive $this ${AppUtils.contextDescription(context)} ${intent.action} ${widgetIds.size}"
        }
        // A broadcast without an action ends here, like any action not listed below.
        val action = intent.action ?: return
        when (action) {
            "android.net.wifi.WIFI_STATE_CHANGED",
            "android.intent.action.BATTERY_CHANGED",
            "android.bluetooth.adapter.action.STATE_CHANGED",
            "android.location.PROVIDERS_CHANGED",
            "android.net.conn.CONNECTIVITY_CHANGE",
            "io.belvinor.android.box.widget.UPDATE",
            "io.belvinor.android.box.widget.ACTION_WIDGET_HITOKOTO_SENTENCE_UPDATE",
            "android.intent.action.SIM_STATE_CHANGED",
            "android.intent.action.TIME_SET",
            "miui.appwidget.action.APPWIDGET_UPDATE",
            "android.intent.action.DATE_CHANGED" -> {
                // System state changes and the update actions refresh every instance, passing
                // false where onUpdate passes true.
                for (i2 in widgetIds) {
                    val presenter2 = getPresenter(i2, context)
                    presenter2?.requestUpdateForWidget(i2, false)
                }
            }
            "io.belvinor.android.box.widget.music.MUSIC_PLAY_CLICK" -> {
                // "audio" is the AudioManager service name. Each key is sent as a down (0) event,
                // then an up (1) event.
                val audioManager = context.getSystemService("audio") as? AudioManager
                // While music plays, key 85 (play/pause) toggles it, so playback pauses; otherwise
                // key 126 (play) starts playback.
                if (audioManager != null && audioManager.isMusicActive) {
                    MediaButtonSender.sendMediaButton(context, KeyEvent(0, 85))
                    MediaButtonSender.sendMediaButton(context, KeyEvent(1, 85))
                    return
                }
                MediaButtonSender.sendMediaButton(context, KeyEvent(0, 126))
                MediaButtonSender.sendMediaButton(context, KeyEvent(1, 126))
            }
            "io.belvinor.android.box.widget.RENDER" -> {
                for (i in widgetIds) {
                    val presenter = getPresenter(i, context)
                    presenter?.renderWidget(i)
                }
            }
            "io.belvinor.android.box.widget.music.ACTION_MUSIC_PREVIOUS_CLICK" -> {
                // Key 88 is media previous, sent as a press and a release.
                MediaButtonSender.sendMediaButton(context, KeyEvent(0, 88))
                MediaButtonSender.sendMediaButton(context, KeyEvent(1, 88))
            }
            "io.belvinor.android.box.widget.obroVelBlock.MUSIC_PLAY_CLICK" -> {
                BundleUtils.logDebug(TemplePlayLogMessage)
                val playing = Ref.BooleanRef()
                TempleBlockPlayAction(context, playing).invoke()
                // A missing widget_id extra becomes 0. The broadcast to Widget2x2ClassResolver
                // starts the press animation: SINGLE_DOWN shows the pressed image, and 100 ms
                // later SINGLE_UP restores it and counts the tap.
                val intExtra3 = intent.getIntExtra("widget_id", 0)
                val templeIntent = Intent(context, Widget2x2ClassResolver::class.java)
                templeIntent.action = singleDownAction
                templeIntent.putExtra("widget_id", intExtra3)
                context.sendBroadcast(templeIntent)
                BundleUtils.logDebug { "templeAction = $singleDownAction" }
            }
            "io.belvinor.android.box.widget.carrefresh" -> {
                val l0Var2 = AppSettings.carInfoLastUpdateTimeForClick
                // The elapsed value from AppInfo.elapsedSince is compared with 10, and the toast
                // shows 10 minus it as seconds, so a value of 3 reports 7.
                val abs2 = Math.abs(AppInfo.elapsedSince(1000, l0Var2.get()))
                if (abs2 > 10L) {
                    // The click time is stored before the refresh, so another click within the
                    // window is refused.
                    l0Var2.set(System.currentTimeMillis())
                    // Only the refresh label is changed, on every instance of this provider.
                    // Because this is a partial update, the rest of the car info layout stays as
                    // it is.
                    val remoteViews = RemoteViews(context.packageName, R.layout.app_widget_car_info)
                    remoteViews.setTextViewText(R.id.tvRefresh, "刷新中...")
                    val instance = AppWidgetManager.getInstance(context)
                    if (instance != null) {
                        instance.partiallyUpdateAppWidget(instance.getAppWidgetIds(ComponentName(context, javaClass)), remoteViews)
                    }
                    // The stored car info update time is cleared to 0 before each presenter is
                    // asked to update.
                    AppSettings.carInfoLastUpdateTime.set(0L)
                    for (i in widgetIds) {
                        val presenter = getPresenter(i, context)
                        presenter?.requestUpdateForWidget(i, false)
                    }
                    return
                }
                // Toast duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, "刷新频繁，请在${10 - abs2}秒后尝试", 0).show()
            }
            "io.belvinor.android.box.widget.velroZa.MUSIC_PLAY_COMPLETION" -> {
                val intExtra4 = intent.getIntExtra("widget_id", 0)
                // When playback finishes, only the play button image is reset to the play icon, on
                // the widget id the intent carries.
                val remoteViews2 = RemoteViews(context.packageName, R.layout.app_widget_audio_photo)
                remoteViews2.setImageViewResource(R.id.ivPlay, R.drawable.ic_audio_photo_widget_play)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intExtra4, remoteViews2)
            }
            "io.belvinor.android.box.widget.obroVelBlock.SINGLE_UP" -> {
                // SINGLE_UP shows the raised block and counts as a tap (z = true).
                updateTempleWidget(context, intent.getIntExtra("widget_id", 0), R.drawable.ill_temple_up, true)
                singleDownAction = "io.belvinor.android.box.widget.obroVelBlock.SINGLE_DOWN"
            }
            "io.belvinor.android.box.widget.obroVelBlock.SINGLE_DOWN" -> {
                val intExtra2 = intent.getIntExtra("widget_id", 0)
                // The pressed image is drawn without counting a tap.
                updateTempleWidget(context, intExtra2, R.drawable.ill_temple_down, false)
                // Release the block shortly after it was pressed.
                MainScope().launch {
                    BundleUtils.delayMillis(100L)
                    val upIntent = Intent(context, Widget2x2ClassResolver::class.java)
                    upIntent.action = "io.belvinor.android.box.widget.obroVelBlock.SINGLE_UP"
                    upIntent.putExtra("widget_id", intExtra2)
                    context.sendBroadcast(upIntent)
                }
            }
            "io.belvinor.android.box.widget.music.ACTION_MUSIC_NEXT_CLICK" -> {
                // Key 87 is media next, sent as a press and a release.
                MediaButtonSender.sendMediaButton(context, KeyEvent(0, 87))
                MediaButtonSender.sendMediaButton(context, KeyEvent(1, 87))
            }
            "io.belvinor.android.box.widget.velroZa.MUSIC_PLAY_CLICK" -> {
                // Missing extras become empty strings, and widget_id defaults to 0.
                val stringExtra = intent.getStringExtra("audioPath") ?: ""
                val stringExtra2 = intent.getStringExtra("content") ?: ""
                val stringExtra3 = intent.getStringExtra("title") ?: ""
                val stringExtra4 = intent.getStringExtra("image_path") ?: ""
                val intExtra = intent.getIntExtra("widget_id", 0)
                BundleUtils.logDebug(AudioPlayLogMessage(stringExtra))
                val playing = Ref.BooleanRef()
                val playAudioAction = PlayAudioAction(stringExtra, context, intExtra, stringExtra3, stringExtra2, stringExtra4, playing)
                // The same path while playing means pause: the player is paused, the floating view
                // is dismissed and playing is set to false. Any other case, including a paused
                // player with the same path, runs PlayAudioAction, which receives the playing
                // flag.
                if (AudioWidgetState.currentPath == stringExtra) {
                    val mediaPlayer = AudioWidgetState.mediaPlayer
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        AudioWidgetState.mediaPlayer?.pause()
                        AudioWidgetState.sendAction(context, "io.belvinor.android.box.widget.velroZa.DISMISS_FLOAT_VIEW", intExtra,
                                stringExtra3, stringExtra2, stringExtra4)
                        playing.element = false
                    } else {
                        playAudioAction.invoke()
                    }
                } else {
                    playAudioAction.invoke()
                }
                // The icon follows the final playing flag: pause while playing, play otherwise.
                val remoteViews3 = RemoteViews(context.packageName, R.layout.app_widget_audio_photo)
                remoteViews3.setImageViewResource(R.id.ivPlay,
                        if (playing.element) R.drawable.ic_audio_photo_widget_pause else R.drawable.ic_audio_photo_widget_play)
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intExtra, remoteViews3)
            }
            else -> return
        }
    }

    final override fun onRestored(context: Context, iArr: IntArray?, iArr2: IntArray?) {
        super.onRestored(context, iArr, iArr2)
        BundleUtils.logDebug { "BaseWidgetProvider onRestored" }
        // Migration runs only when both id arrays are non-empty, and with a null bundle no options
        // are written back.
        if (!(iArr == null || iArr.isEmpty()) && !(iArr2 == null || iArr2.isEmpty())) {
            migrateWidgetIds(context, iArr, iArr2, null)
        }
    }

    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, iArr: IntArray) {
        // onUpdate is the only caller here that passes true to requestUpdateForWidget.
        SettingsStore.put("key_common_widget_is_added", true)
        for (i in iArr) {
            val presenter = getPresenter(i, context)
            presenter?.requestUpdateForWidget(i, true)
        }
    }

    /**
     * This state is shared by every provider subclass in the process and lasts only as long as
     * that process.
     */
    companion object {
        @JvmField
        var singleDownAction: String = "io.belvinor.android.box.widget.obroVelBlock.SINGLE_DOWN"

        @JvmField
        var templeCount: Int = 0

        @JvmField
        var containerToggle: Boolean = true

        @JvmStatic
        fun updateTempleWidget(context: Context, i: Int, i2: Int, z: Boolean) {
            val remoteViews = RemoteViews(context.packageName, R.layout.app_widget_original_2x2)
            remoteViews.setImageViewResource(R.id.ivImage, i2)
            if (z) {
                templeCount++
                if (containerToggle) {
                    val remoteViews2 = RemoteViews(context.packageName, R.layout.layout_single_textview)
                    remoteViews2.setTextViewText(R.id.tvContent,
                            SettingsStore.get("功德 + 1", "key_audio_temple_block_text") as CharSequence)
                    remoteViews.addView(R.id.layContainer1, remoteViews2)
                } else {
                    val remoteViews3 = RemoteViews(context.packageName, R.layout.layout_single_textview)
                    remoteViews3.setTextViewText(R.id.tvContent,
                            SettingsStore.get("功德 + 1", "key_audio_temple_block_text") as CharSequence)
                    remoteViews.addView(R.id.layContainer2, remoteViews3)
                }
            }
            // Switches the label container after a number of taps and clears the other one later.
            // Only a tap (z) moves this on: the press that follows the 11th tap would switch back.
            val i3 = templeCount
            // Starting from count 0 with the toggle true, taps 1 to 11 add labels to
            // layContainer1, and tap 11 flips the toggle. Taps 12 to 15 go to layContainer2, and
            // tap 15 resets the count and clears layContainer1. The next round mirrors this,
            // filling layContainer2 first.
            if (z && i3 >= 10) {
                if (i3 == 11) {
                    containerToggle = !containerToggle
                } else if (i3 >= 15) {
                    templeCount = 0
                    if (containerToggle) {
                        remoteViews.removeAllViews(R.id.layContainer2)
                    } else {
                        remoteViews.removeAllViews(R.id.layContainer1)
                    }
                }
            }
            // partiallyUpdateAppWidget applies only these actions, so earlier views and click
            // intents stay in place.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(i, remoteViews)
        }
    }
}
