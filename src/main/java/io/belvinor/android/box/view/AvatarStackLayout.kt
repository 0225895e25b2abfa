/*
 * Lays its children out in one horizontal row. onMeasure gives every child an exact size of
 * itemSize plus overlap wide by itemSize high. onLayout places the children left to right from a
 * start set by alignment, with spacing between them. setUsers rebuilds the row as one avatar per
 * user followed by an add icon. The sizing fields are plain vars, and changing them does not
 * request a new layout.
 */
package io.belvinor.android.box.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import app.avatar.AvatarStackAttrsReader
import avatar.AvatarImageLoader
import com.box.picai.R
import io.belvinor.android.box.data.User
import app.ui3.dipToPixels
import app.util.bindPicture
import app.util.useAttrs

class AvatarStackLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    enum class Alignment2 { LEFT, CENTER, RIGHT }

    var itemSize = 0
    var overlap = 0
    var spacing = 0
    var reversed = false
    var alignment = Alignment2.LEFT

    init {
        useAttrs(
            attrs,
            com.box.picai.R.styleable.AvatarStackLayout,
            AvatarStackAttrsReader(this)
        )
        // This is required for getChildDrawingOrder to be consulted. With reversed set, the first
        // child is drawn last and so sits on top.
        isChildrenDrawingOrderEnabled = true

        if (isInEditMode) {
            for (i in 0..2) {
                ImageView(context).apply {
                    setImageResource(R.drawable.ill_avatar_default)
                    addView(this)
                }
            }
        }
    }

    /**
     * Every child counts here, visible or not. With itemSize 40, overlap 8, spacing 4 and three
     * children, this is 3 * 48 + 2 * 4 = 152. With no children it comes to minus spacing.
     */
    private fun getUsedWidth(): Int {
        val childCount = childCount
        return childCount * (itemSize + overlap) + (childCount - 1) * spacing
    }

    fun setUsers(users: List<User>) {
        removeAllViews()

        users.forEach {
            ImageView(context).apply {
                // Inside apply the padding getters read this ImageView's own padding. Only the
                // right side changes, to overlap, which narrows the picture area by overlap.
                setPadding(paddingLeft, paddingTop, overlap, paddingBottom)
                addView(this)

                val picUrl = it.avatar?.picUrl
                bindPicture(picUrl, AvatarImageLoader(dipToPixels(2, context), context.getColor(R.color.transparent), false))
            }
        }

        ImageView(context).apply {
            bindPicture(R.drawable.ic_friend_add, AvatarImageLoader(dipToPixels(2, context), context.getColor(R.color.transparent), false))
            addView(this)
        }
    }

    override fun getChildDrawingOrder(childCount: Int, drawingIndex: Int): Int {
        return if (reversed) childCount - drawingIndex - 1 else drawingIndex
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = when (alignment) {
            Alignment2.LEFT -> paddingLeft
            // Centers the used width in the padded area. With measuredWidth 200, used width 152
            // and 4 px padding on each side, (200 - 152 - 8) / 2 + 4 = 24. RIGHT would give 200 -
            // 152 - 4 = 44.
            Alignment2.CENTER -> (measuredWidth - getUsedWidth() - paddingLeft - paddingRight) /2 + paddingLeft
            Alignment2.RIGHT -> measuredWidth - getUsedWidth() - paddingRight
        }
        val top = paddingTop
        // This is the bottom edge, so every child spans the full padded height even when that
        // differs from itemSize.
        val right = height - paddingBottom

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != VISIBLE) {
                continue
            }

            child.layout(left, top, left + child.measuredWidth, right)
            left += child.measuredWidth + spacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        val wSpec = MeasureSpec.makeMeasureSpec(itemSize + overlap, MeasureSpec.EXACTLY)
        val hSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(wSpec, hSpec)
        }

        // For AT_MOST and UNSPECIFIED the content width is used as is, even beyond an AT_MOST
        // limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = paddingLeft + getUsedWidth() + paddingRight
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = paddingTop + itemSize + paddingBottom
        }

        setMeasuredDimension(width, height)
    }
}
