package io.belvinor.android.camera.view

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.util.AttributeSet
import android.util.Size
import android.view.TextureView

/**
 * A [TextureView] that can be adjusted to a specified aspect ratio.
 */
class AutoFitTextureView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs, 0) {

    private var ratioWidth = 0
    private var ratioHeight = 0
    var onSizeChanged: (w: Int, h: Int) -> Unit = { _, _ -> }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // A zero side means no ratio has been set, so the view takes the spec size as is.
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height)
        } else {
            // Keeps the ratio by growing one side until the spec is covered, so one side may
            // exceed it. With spec 1080x1920 and ratio 3:4, 1920*3/4 = 1440 > 1080, so the result
            // is 1440x1920. Integer division truncates.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height)
            } else {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        onSizeChanged.invoke(w, h)
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameter. Note that the actual sizes don't matter, that
     * is, calling setAspectRatio(Size(2, 3)) and setAspectRatio(Size(4, 6)) make the same result.
     *
     * @param size The size whose width and height give the ratio; they are swapped unless the
     * device is in landscape orientation.
     */
    fun setAspectRatio(size: Size) {
        // Zero is accepted and leaves the ratio off, so onMeasure falls back to the full spec
        // size.
        if (size.width < 0 || size.height < 0) {
            throw IllegalArgumentException("Size cannot be negative.")
        }
        // Outside landscape the sides are swapped, so Size(4, 3) in portrait gives a 3:4 view.
        if (context.resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            ratioWidth = size.width
            ratioHeight = size.height
        } else {
            ratioWidth = size.height
            ratioHeight = size.width
        }
        // Forces onMeasure to run again with the new ratio.
        requestLayout()
    }
}
