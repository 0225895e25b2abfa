/*
 * A function object that, when invoked, puts the white background drawable on the detail layout of
 * the given RemoteViews.
 */
package app.widget

import android.widget.RemoteViews
import app.widget10.setRemoteBackgroundRes
import com.box.picai.R

class DetailBackgroundReset(private val views: RemoteViews) : () -> Unit {
    override fun invoke() {
        views.setRemoteBackgroundRes(
            R.id.layDetail,
            R.drawable.bg_widget_white_155_155
        )
    }

}
