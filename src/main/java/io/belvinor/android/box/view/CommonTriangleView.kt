/*
 * Fills an upward triangle in color_4C4C4C, with its apex at the top center and its base along the
 * bottom edge, sized to the view each draw.
 */
package io.belvinor.android.box.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.box.picai.R

/**
 *  项目公用的三角形自定义控件
 */
class CommonTriangleView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    private val paint: Paint =  Paint()
    private val path: Path =  Path()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        paint.color = ContextCompat.getColor(context, R.color.color_4C4C4C)
        // The path is reused across draws, so it must be cleared here or old outlines would pile
        // up in it.
        path.reset()
        path.moveTo(width.toFloat() / 2, 0f)
        path.lineTo(0f, height.toFloat())
        path.lineTo(width.toFloat(), height.toFloat())
        path.close()

        canvas?.drawPath(path, paint)
    }
}
