/*
 * Caps the measured height of a NestedScrollView at maxHeight by rewriting the height measure spec
 * before the normal measure pass. The cap is read from the styleable attribute at inflation or set
 * later through setMaxHeight. Any negative value, including the -1 default, turns the cap off.
 */
package io.belvinor.android.box.util.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.NestedScrollView
import com.box.picai.R
import kotlin.math.min

@StabilityInferred(parameters = 0)
class MaxHeightNestedScrollView : NestedScrollView {

    @JvmField
    var maxHeight = -1

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView)
        maxHeight = typedArray.getDimensionPixelOffset(0, maxHeight)
        typedArray.recycle()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Despite its name, this holds the spec mode, not the size.
        val heightSpecSize = MeasureSpec.getMode(heightMeasureSpec)
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                when (heightSpecSize) {
                    // With maxHeight 500, AT_MOST 800 becomes AT_MOST 500, EXACTLY 300 stays
                    // EXACTLY 300, and UNSPECIFIED becomes AT_MOST 500, so the content may still
                    // measure shorter than the cap.
                    MeasureSpec.AT_MOST, MeasureSpec.EXACTLY ->
                        min(MeasureSpec.getSize(heightMeasureSpec), maxHeight)
                    else -> maxHeight
                }, if (heightSpecSize == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else heightSpecSize
            )
        )
    }

    /**
     * Writing the public field directly skips requestLayout, so the new cap waits for some other
     * layout pass.
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        requestLayout()
    }
}
