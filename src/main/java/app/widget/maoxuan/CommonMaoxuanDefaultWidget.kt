/*
 * Medium widget using layout maoxuan_1, registered through Widget4x2ClassResolver and reported as
 * type mao1. It draws a rounded bottom image and then shows the entry text.
 */
package app.widget.maoxuan

import app.widget8.Widget4x2ClassResolver

import android.content.Context

import android.widget.RemoteViews
import app.ui3.dimenToPixelSize
import com.box.picai.R
import io.belvinor.android.box.data.MaoxuanResponse

class CommonMaoxuanDefaultWidget constructor(context: Context) :
    BaseMaoxuanWidget(context, Widget4x2ClassResolver::class, R.layout.app_widget_maoxuan_1) {

    override fun getBackgroundRes() = R.drawable.ill_widget_maoxuan_bg_1

    override suspend fun renderContent(views: RemoteViews, data: MaoxuanResponse){
        renderBottomBg(views)
        // Null content or a null entry shows an empty string rather than failing.
        views.setTextViewText(R.id.tvContent, data.entry?.content ?:"")
    }

    /**
     * If the drawable cannot be loaded, this throws and aborts the whole render, so the text and
     * click intent are never set.
     */
    suspend fun renderBottomBg(views: RemoteViews){
        val bitmap = loadBitmap(
            dimenToPixelSize(R.dimen.app_widget_other_radius, context),
            R.drawable.ill_widget_maoxuan_bg_bottom
        ) ?: throw IllegalStateException("load bitmap failed")
        views.setImageViewBitmap(R.id.ivBottomBg, bitmap )
    }

    override fun getWidgetType()= "mao1"
}
