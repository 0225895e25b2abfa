/*
 * Widget provider whose widgetClass points at FishWorkCountdownWidget.
 */
package app.widget.fish

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

/**
 * 摸鱼倒计时小组件
 */
class FishWorkCountdownWidgetInfo : BaseWidgetProvider2() {

  override val widgetClass: KClass<*> = FishWorkCountdownWidget::class
}
