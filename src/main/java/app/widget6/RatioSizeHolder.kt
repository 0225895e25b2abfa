package app.widget6

import android.util.Size
import android.widget.RemoteViews

class RatioSizeHolder(private val sizeProvider: Function3<RemoteViews, Int, Int, Size>) : BaseBoxWidget.RenderCallback() {
    override fun onRender(views: RemoteViews, width: Int, height: Int) {
        // The provider also pads the views; only the returned size is kept.
        size = sizeProvider(views, width, height)
    }

    /** Pads [views] for a widget of [width] x [height] pixels and keeps the content size. */
    fun applySize(views: RemoteViews, width: Int, height: Int) = onRender(views, width, height)
}
