/*
 * Holds feature switches, image and group strings, and two tutorial settings objects; every field
 * has a default, so a bare constructor call gives a complete set.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing this class.
 */
@Keep
class ConfigBasicInfo(
    val carWidgetEnable: Boolean = true,
    val carWidgetEnableForMarket: Boolean = true,
    val carGroupImage: String = "",
    val carAdvancedFeatureEnable: Boolean = false,
    val carQQGroup: String = "",
    val imageMattingUrl: String = "https://tool.lu/index.php/cutout/",
    val advancedSettingRedEnvelopeEnable: Boolean = false,
    val carRewardEnable: Boolean = false,
    val widgetAddTutorial: WidgetAddTutorialInfo = WidgetAddTutorialInfo(),
    val widgetAddTutorialGif: WidgetAddTutorialGifInfo = WidgetAddTutorialGifInfo()
)
