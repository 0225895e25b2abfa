/*
 * Widget provider whose widgetClass points at FishWorkMoneyWidget.
 */
package app.widget.fish

import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

/**
 * 摸鱼赚钱小组件
 */
class FishWorkMoneyWidgetInfo : BaseWidgetProvider2() {

  override val widgetClass: KClass<*> = FishWorkMoneyWidget::class
}
