/*
 * Closes a dialog and opens a web page with widget-adding instructions suited to the device's
 * system type. The page address comes from the widgetAddTutorial section of ConfigBasicInfo. That
 * config is taken from ShortcutCache when set, otherwise parsed from the JSON string stored in
 * AppSettings.configBasicInfo.
 */
package app.widget10

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.config2.AppSettings
import app.config2.ShortcutCache
import app.device2.RomDetector
import app.json.JsonHelper
import io.belvinor.android.box.data.ConfigBasicInfo
import kotlin.jvm.internal.Lambda

class ShowWidgetTutorialAction(
    private val context: Context,
    private val dialog: AlertDialog,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        AppHelper.openWebPage(
            context,
            when {
                CpuInfoReader.isMiui() -> {
                    // The parsed fallback is not stored back into ShortcutCache, so each call
                    // without a cached value parses the stored JSON again.
                    ShortcutCache.configBasicInfo.let { info ->
                        info ?: JsonHelper.fromJson(
                            AppSettings.configBasicInfo.get(),
                            ConfigBasicInfo::class.java
                        )
                    }?.widgetAddTutorial?.miui
                }

                RomDetector.isHuawei() -> {
                    ShortcutCache.configBasicInfo.let { info ->
                        info ?: JsonHelper.fromJson(
                            AppSettings.configBasicInfo.get(),
                            ConfigBasicInfo::class.java
                        )
                    }?.widgetAddTutorial?.huawei
                }

                RomDetector.isVivo() -> {
                    ShortcutCache.configBasicInfo.let { info ->
                        info ?: JsonHelper.fromJson(
                            AppSettings.configBasicInfo.get(),
                            ConfigBasicInfo::class.java
                        )
                    }?.widgetAddTutorial?.vivo
                }

                RomDetector.isOppo() -> {
                    ShortcutCache.configBasicInfo.let { info ->
                        info ?: JsonHelper.fromJson(
                            AppSettings.configBasicInfo.get(),
                            ConfigBasicInfo::class.java
                        )
                    }?.widgetAddTutorial?.oppo
                }

                else -> {
                    ShortcutCache.configBasicInfo.let { info ->
                        info ?: JsonHelper.fromJson(
                            AppSettings.configBasicInfo.get(),
                            ConfigBasicInfo::class.java
                        )
                    }?.widgetAddTutorial?.common
                }
            } ?: "", false, false, null, false
        )
    }
}
