/*
 * Function object that sets the white card background on layMain of its RemoteViews.
 */
package app.widget

import android.widget.RemoteViews
import app.widget10.AppUtils
import com.box.picai.R

class WhiteBackgroundAction(val views: RemoteViews) : () -> Unit {
    override fun invoke() {
        AppUtils.setRemoteBackgroundRes(views, R.id.layMain, R.drawable.bg_widget_white_329_155)
    }
}
