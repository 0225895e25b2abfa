/*
 * Builds an in-app preview of a home-screen widget. The key string picks a layout and a widget
 * class, and that class writes sample data (or the caller's payload) into a fresh RemoteViews.
 * apply() then inflates it, and the result becomes the container's only child. Every render call
 * gets widget id 0. An unknown key leaves the container empty, and the width-hint helper at the
 * end is used only by the two system-info keys.
 */
package app.widget10

import android.content.Context
import android.util.Size
import android.view.ViewGroup
import android.widget.RemoteViews
import app.data.NucleicAcidData
import app.data.PhotoWidgetData
import app.data.WatermarkPhotoData
import app.data.WatermarkSetting
import app.data.WatermarkTheme
import app.ui3.dipToPixels
import app.widget.NucleicAcidDetailWidget
import app.widget.NucleicAcidWidget
import app.widget.genshin.GenshinNoteWidget
import app.widget.genshin.GenshinResinWidget
import app.widget.genshin.updateWidgetWithData
import app.widget.shortcut.CommonShortcutWidget
import app.widget.systeminfo.SystemInfoDarkWidget
import app.widget.systeminfo.SystemInfoLightWidget
import app.widget.systeminfo.SystemInfoWidget
import app.widget4.VelroZa2x2Widget
import app.widget4.WatermarkPhoto4x2Widget
import app.widget5.FlipTime2x2Widget
import app.widget5.FlipTime4x2Widget
import app.widget5.FlipTimeSecondaryWidget
import app.widget5.FlipTimeWidget
import app.widget9.ElectricFanSysInfoWidget
import app.widget9.ElectricFanWidget
import audiowidget.ObroVelWidget
import com.box.picai.R
import app.json.JsonHelper
import com.blankj.utilcode.util.ScreenUtils
import hitokoto.DefaultHitokotoWidget
import hitokoto.WbStore
import hitokoto.WbSyncStore
import io.belvinor.android.box.data.GenshinWidgetData
import io.belvinor.android.box.data.HitokotoData

// 按 widgetKey 用预览数据构建对应小组件的 RemoteViews，再经 apply() 实例化后放进 container，
// 用于在应用内展示桌面小组件。
suspend fun renderRemoteViewWidgetInAppView(
    widgetKey: String,
    context: Context,
    sizeName: String,
    container: ViewGroup,
    config: WatermarkTheme,
    widthHint: Int?,
    settings: WatermarkSetting,
    payload: Any?,
) {
    // RemoteViews needs the package that owns the layout resources, so it is read from the
    // application context.
    val pkg = context.applicationContext.packageName
    // Every widget class is constructed with the application context rather than the caller's
    // context, so none of them receives the context that was passed in.
    val appCtx = context.applicationContext
    // Each branch uses also, so the RemoteViews is returned after the widget has written into it.
    // The else branch yields null, and the code after the when handles that case.
    val remote: RemoteViews? = when (widgetKey) {

        // flip-time：small 用 2x2 布局，其余用 4x2 布局。
        "flip-time" -> {
            // Only the exact value "small" selects the 2x2 layout. Any other sizeName, including
            // an empty one, falls through to the 4x2 layout.
            if (sizeName == "small") {
                RemoteViews(pkg, R.layout.app_widget_flip_time_2x2).also {
                    // The flip-time key pairs the 2x2 layout with FlipTimeWidget and the 4x2
                    // layout with FlipTimeSecondaryWidget. The flip-time-42 and flip-time-22 keys
                    // reuse these layouts with different classes.
                    FlipTimeWidget(appCtx).onRender(it, 0, settings, true)
                }
            } else {
                RemoteViews(pkg, R.layout.app_widget_flip_time_4x2).also {
                    FlipTimeSecondaryWidget(appCtx).onRender(it, 0, settings, true)
                }
            }
        }

        // nucleic-acid：时间戳取当前时间。
        "nucleic-acid" -> {
            RemoteViews(pkg, R.layout.app_widget_nucleic_acid).also {
                // The sample data is rebuilt on every call with time set to the current clock,
                // timeToReport 0 and interval 72. Two previews rendered moments apart can
                // therefore differ.
                NucleicAcidWidget(appCtx).bindData(it, 0, NucleicAcidData(time = System.currentTimeMillis(), timeToReport = 0, interval = 72), settings, true)
            }
        }

        "flip-time-42" -> {
            RemoteViews(pkg, R.layout.app_widget_flip_time_4x2).also {
                FlipTime4x2Widget(appCtx).onRender(it, 0, settings, true)
            }
        }
        "flip-time-22" -> {
            RemoteViews(pkg, R.layout.app_widget_flip_time_2x2).also {
                FlipTime2x2Widget(appCtx).onRender(it, 0, settings, true)
            }
        }
        "electric-fan" -> {
            RemoteViews(pkg, R.layout.app_widget_electric_fan).also {
                ElectricFanWidget(appCtx).updateViews(it, 0)
            }
        }
        "electric-fan-sys-info" -> {
            RemoteViews(pkg, R.layout.app_widget_electric_fan_sys_info).also {
                ElectricFanSysInfoWidget(appCtx).updateViews(it, 0)
            }
        }

        // genshin-resin / genshin-note：用内置的示例 JSON 作为预览数据。
        "genshin-resin" -> {
            RemoteViews(pkg, R.layout.app_widget_genshin_resin).also {
                // The sample JSON is parsed into GenshinWidgetData on every call. The genshin-note
                // branch holds an identical copy of the text, so any change to the sample has to
                // be made in both places.
                GenshinResinWidget(appCtx).updateWidgetWithData(
                    it,
                    JsonHelper.fromJson(
                        """{"retcode":0,"message":"OK","data":{"current_resin":160,"max_resin":160,"resin_recovery_time":"0","finished_task_num":0,"total_task_num":4,"is_extra_task_reward_received":false,"remain_resin_discount_num":3,"resin_discount_num_limit":3,"current_expedition_num":4,"max_expedition_num":4,"expeditions":[{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Ambor.png","status":"Finished","remained_time":"0"},{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Kaeya.png","status":"Finished","remained_time":"0"},{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Bennett.png","status":"Finished","remained_time":"0"},{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Fischl.png","status":"Finished","remained_time":"0"}],"current_home_coin":300,"max_home_coin":300,"home_coin_recovery_time":"0","calendar_url":"https://bbs.mihoyo.com/ys/obc/channel/map/193?bbs_presentation_style=no_header","transformer":{"obtained":false,"recovery_time":{"Day":0,"Hour":0,"Minute":0,"Second":0,"reached":true},"wiki":"https://bbs.mihoyo.com/ys/obc/content/1562/detail?bbs_presentation_style=no_header","noticed":false,"latest_job_id":"0"}}}""",
                        GenshinWidgetData::class.java,
                    ),
                    0, settings, true,
                )
            }
        }

        "genshin-note" -> {
            RemoteViews(pkg, R.layout.app_widget_genshin_note).also {
                // This uses the same parsed sample as the branch above but a different layout and
                // widget class.
                GenshinNoteWidget(appCtx).updateWidgetWithData(
                    it,
                    JsonHelper.fromJson(
                        """{"retcode":0,"message":"OK","data":{"current_resin":160,"max_resin":160,"resin_recovery_time":"0","finished_task_num":0,"total_task_num":4,"is_extra_task_reward_received":false,"remain_resin_discount_num":3,"resin_discount_num_limit":3,"current_expedition_num":4,"max_expedition_num":4,"expeditions":[{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Ambor.png","status":"Finished","remained_time":"0"},{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Kaeya.png","status":"Finished","remained_time":"0"},{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Bennett.png","status":"Finished","remained_time":"0"},{"avatar_side_icon":"https://upload-bbs.mihoyo.com/game_record/genshin/character_side_icon/UI_AvatarIcon_Side_Fischl.png","status":"Finished","remained_time":"0"}],"current_home_coin":300,"max_home_coin":300,"home_coin_recovery_time":"0","calendar_url":"https://bbs.mihoyo.com/ys/obc/channel/map/193?bbs_presentation_style=no_header","transformer":{"obtained":false,"recovery_time":{"Day":0,"Hour":0,"Minute":0,"Second":0,"reached":true},"wiki":"https://bbs.mihoyo.com/ys/obc/content/1562/detail?bbs_presentation_style=no_header","noticed":false,"latest_job_id":"0"}}}""",
                        GenshinWidgetData::class.java,
                    ),
                    0, settings, true,
                )
            }
        }

        // hitokoto-*：用一句固定的诗句作为预览数据。
        "hitokoto-light" -> {
            RemoteViews(pkg, R.layout.app_widget_hitokoto_white).also {
                // All three hitokoto keys pass the same HitokotoData sample. Only the layout and
                // the render class change: light uses WbSyncStore, red uses WbStore, and dark uses
                // DefaultHitokotoWidget.
                WbSyncStore(appCtx).onRender(
                    it, 0,
                    HitokotoData("将进酒", "李白", quotes = "人生得意须尽欢，莫使金樽空对月。", dynasty = "唐代"),
                    settings, true,
                )
            }
        }

        "hitokoto-red" -> {
            RemoteViews(pkg, R.layout.app_widget_hitokoto_red).also {
                WbStore(appCtx).onRender(
                    it, 0,
                    HitokotoData("将进酒", "李白", quotes = "人生得意须尽欢，莫使金樽空对月。", dynasty = "唐代"),
                    settings, true,
                )
            }
        }

        "hitokoto-dark" -> {
            RemoteViews(pkg, R.layout.app_widget_hitokoto_default).also {
                DefaultHitokotoWidget(appCtx).onRender(
                    it, 0,
                    HitokotoData("将进酒", "李白", quotes = "人生得意须尽欢，莫使金樽空对月。", dynasty = "唐代"),
                    settings, true,
                )
            }
        }

        "nucleic-acid-2" -> {
            RemoteViews(pkg, R.layout.app_widget_nucleic_acid_4x2).also {
                // This is the 4x2 variant of nucleic-acid. It uses NucleicAcidDetailWidget with
                // the same current-time sample as the 2x2 branch.
                NucleicAcidDetailWidget(appCtx).bindData(it, 0, NucleicAcidData(time = System.currentTimeMillis(), timeToReport = 0, interval = 72), settings, true)
            }
        }

        // systemInfo-*：先更新内容，再套用样式；有宽度提示时按宽度调整。
        "systemInfo-light" -> {
            RemoteViews(pkg, R.layout.large_system_info_widget).also {
                val widget = SystemInfoLightWidget(appCtx)
                // Content must be written before applyStyle runs, so that styling acts on views
                // that already hold their values.
                widget.updateWidget(it, 0, false)
                widget.applyStyle(it, config, true)
                // When widthHint is null, the layout keeps its own width.
                widthHint?.let { hint -> SystemInfoWidget.applyWidthHint(it, hint) }
            }
        }

        // shortcut：默认文案「晴」。
        "shortcut" -> {
            RemoteViews(pkg, R.layout.app_widget_shortcut).also {
                CommonShortcutWidget(appCtx).onRender(it, 0, "晴", settings, true)
            }
        }

        // audio-photo：图片尺寸为 150dp x 150dp 换算成像素。
        "audio-photo" -> {
            RemoteViews(pkg, R.layout.app_widget_audio_photo).also {
                val widget = VelroZa2x2Widget(appCtx)
                // The 150dp size is converted to pixels with the widget's context. For example, at
                // a density of 2.0 this gives 300px, so the render gets Size(300, 300).
                val photoPx = dipToPixels(150, widget.context)
                // The safe cast passes null when the payload is absent or of another type, instead
                // of throwing.
                widget.onRender(
                    it,
                    0,
                    payload as? PhotoWidgetData,
                    Size(photoPx, photoPx),
                    true,
                )
            }
        }

        // watermark-photo：最大尺寸为（屏幕宽度 − 40dp）x 175dp。
        "watermark-photo" -> {
            RemoteViews(pkg, R.layout.app_widget_watermark_photo).also {
                val wm = WatermarkPhoto4x2Widget(appCtx)
                // The maximum width is the screen width minus 40dp, in pixels. For example, a
                // 1080px screen at density 3.0 gives 1080 − 120 = 960px, and the height becomes
                // 175 × 3 = 525px.
                val maxW = ScreenUtils.getScreenWidth() - dipToPixels(40, wm.context)
                val maxH = dipToPixels(175, wm.context)
                wm.onRender(
                    it,
                    0,
                    payload as? WatermarkPhotoData,
                    Size(maxW, maxH),
                    true,
                )
            }
        }
        "systemInfo-dark" -> {
            // This mirrors systemInfo-light with the dark layout and class, and keeps the same
            // order of update, then style, then width hint.
            RemoteViews(pkg, R.layout.large_system_info_widget_dark).also {
                val widget = SystemInfoDarkWidget(appCtx)
                widget.updateWidget(it, 0, false)
                widget.applyStyle(it, config, true)
                widthHint?.let { hint -> SystemInfoWidget.applyWidthHint(it, hint) }
            }
        }
        "audio-temple-block" -> {
            RemoteViews(pkg, R.layout.app_widget_audio_temple_block).also {
                // Unlike most branches, this call takes no settings and no sample data.
                ObroVelWidget(appCtx).bindViews(it, 0, true)
            }
        }

        else -> null // 未知 slug → 空白
    }

    // 先清掉上一次渲染的视图，再把新的 RemoteViews 实例化后加入 container。
    container.removeAllViewsInLayout()
    // Returning here happens after the container has been cleared, so an unknown key leaves the
    // container showing nothing.
    val built = remote ?: return
    // apply() inflates the layout and addView changes the view tree, so the coroutine must be
    // running on the main thread when it reaches this point.
    container.addView(built.apply(appCtx, container) ?: return)
}

/**
 * The in-app preview's width hint for the system-info layouts: the root (android.R.id.background)
 * is laid out [hint] pixels wide. RemoteViews can set a layout width from Android 12 on; earlier
 * the layout keeps its own width.
 */
private fun app.widget.systeminfo.SystemInfoWidget.Companion.applyWidthHint(views: RemoteViews, hint: Int) {
    // setViewLayoutWidth exists only from API 31. On older devices the call is skipped and the
    // hint has no effect.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        // The hint is taken as raw pixels (COMPLEX_UNIT_PX) with no density scaling. For example,
        // a hint of 600 makes the root 600px wide on any screen.
        views.setViewLayoutWidth(android.R.id.background, hint.toFloat(), android.util.TypedValue.COMPLEX_UNIT_PX)
    }
}
