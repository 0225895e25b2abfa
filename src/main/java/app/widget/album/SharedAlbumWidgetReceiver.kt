package app.widget.album

import android.content.Context
import app.widget6.BaseWidgetProvider2
import app.widget6.WidgetHelper
import kotlin.reflect.KClass

class SharedAlbumWidgetReceiver : BaseWidgetProvider2() {

    override val widgetClass: KClass<*> = SharedAlbumWidget::class

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Runs when the first instance of this widget is added.
        WidgetHelper.startService(context)
    }
}
