package app.widget.sentence

import widget.BoxWidgetProvider

class SentenceWidgetInfo : BoxWidgetProvider() {
	/**
	 * Ties this provider to SentenceWidget, which names this class back as its info class.
	 */
	override val widgetClass = SentenceWidget::class
}
