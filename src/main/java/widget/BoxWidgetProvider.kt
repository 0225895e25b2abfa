package widget

import app.widget6.BaseWidgetProvider2

/**
 * A provider that hosts one dedicated widget class; everything comes from [BaseWidgetProvider2]
 * (the name the sentence widget's provider extends).
 */
abstract class BoxWidgetProvider : BaseWidgetProvider2()
