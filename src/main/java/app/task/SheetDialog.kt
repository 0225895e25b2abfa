/*
 * Configures a material bottom sheet dialog from a SheetParams object, entirely in the
 * constructor, and then only exposes show and dismiss. The constructor first applies the behaviour
 * flags (cancelable, autoExpand, withInput, isHideBg, onKeyBack) to the dialog and its window. For
 * content it uses either the caller's own view or a vertical layout built from an optional
 * message, a list of string items and an optional footer that dismisses the sheet. Builder is
 * SheetParams under another name, filled in before it is passed here.
 */
package app.task

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen.ScreenMetrics
import app.ui3.dipToPixels
import app.view.setViewSize
import app.widget10.LayoutDefaults
import app.widget10.createRipple
import app.widget10.createSolidRoundedDrawable
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.WindowManager

class SheetDialog(
    context: Context,
    params: SheetParams,
) {

    /**
     * Created with the bottom sheet style; it is public, so callers can reach the dialog directly
     * for anything that show and dismiss do not cover.
     */
    val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)

    init {
        // The peek height equals the full screen height, so even the collapsed state shows as much
        // content as fits on screen.
        dialog.behavior.peekHeight = ScreenMetrics.screenHeight()
        // Only a cancelable sheet can be dragged down to hide.
        dialog.behavior.isHideable = params.cancelable
        // An outside touch closes the sheet only when both flags are true; with cancelable false,
        // cancelOnTouchElsewhere has no effect.
        dialog.setCanceledOnTouchOutside(params.cancelable && params.cancelOnTouchElsewhere)
        if (params.autoExpand) {
            // Opens expanded, and skipCollapsed makes a downward drag skip the collapsed state.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            dialog.behavior.skipCollapsed = true
        }
        if (params.withInput) {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        if (params.isHideBg) {
            // A dim amount of 0 leaves whatever is behind the sheet undimmed.
            dialog.window?.setDimAmount(0f)
        }
        dialog.setCancelable(params.cancelable)
        if (params.onKeyBack != null) {
            // The key listener is installed only when a back handler is given, and it receives the
            // whole params object.
            dialog.setOnKeyListener(BackKeyListener(params))
        }

        // A supplied contentView replaces the built layout entirely, so message, items, footer,
        // heightRatio and cornerRadius are then ignored.
        params.contentView?.let { contentView ->
            dialog.setContentView(contentView)
        } ?: run {
            val context = dialog.context

            // 初始化根布局
            val contentView = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }

            // 添加消息
            if (params.message.isNotEmpty()) {
                // An empty message adds no header row at all.
                contentView.addView(TextView(context).apply {
                    text = params.message
                    val padding = dipToPixels(16, context)
                    setPadding(padding, padding, padding, padding)
                    setTextSize(18f)
                    setTextColor(ContextCompat.getColor(context, R.color.medium_gray))
                    gravity = Gravity.CENTER
                }, LayoutDefaults.matchWrapParams)
            }

            // 添加列表
            contentView.addView(
                RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    // toMutableList copies the items, so later edits to params.items do not reach
                    // the adapter.
                    adapter = ItemAdapter(params.items.toMutableList()).apply {
                        // The default DefaultItemSelected handler ignores the click.
                        itemClickListener = params.onItemSelected
                    }
                }
            )

            // 添加底部取消框
            if (params.footer.isNotEmpty()) {
                contentView.addView(TextView(context).apply {
                    text = params.footer
                    val padding = dipToPixels(16, context)
                    setPadding(padding, padding, padding, padding)
                    setTextSize(16f)
                    setTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                    gravity = Gravity.CENTER
                    background = createRipple()
                    // Clicking the footer only dismisses the dialog; no callback reports it.
                    setOnSingleClickListener(DismissOnClick(dialog))
                }, LayoutDefaults.matchWrapParams)
            }
            dialog.setContentView(contentView)

            // A ratio of 0 keeps the layout's own height; for example, 0.5 on a 2000 px tall
            // screen fixes the height at 1000 px.
            if (params.heightRatio != 0f) {
                contentView.setViewSize(height = (ScreenMetrics.screenHeight() * params.heightRatio).toInt())
            }

            // The rounded white background goes on the built layout only; a radius of 0 or less
            // skips it.
            if (params.cornerRadius > 0f) {
                contentView.background =
                    createSolidRoundedDrawable(R.color.white, params.cornerRadius, 0f)
            }

        }
    }


    fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }


    /**
     * Most fields are read only while the SheetDialog constructor runs, so changing them
     * afterwards does not alter a built sheet; BackKeyListener still receives this object.
     */
    open class SheetParams {
        var message = ""
        var items: ArrayList<String> = ArrayList()
        var footer = ""
        var onItemSelected: (position: Int) -> Unit = DefaultItemSelected
        var cornerRadius = 16f
        var heightRatio = 0f
        var contentView: View? = null
        var cancelable: Boolean = true
        var onKeyBack: (() -> Unit)? = null
        /** Opens fully expanded rather than at the peek height. */
        var autoExpand: Boolean = false
        /** The sheet holds a text field: the window resizes for the soft keyboard. */
        var withInput: Boolean = false
        /** Whether a touch outside the sheet closes it (only when cancelable). */
        var cancelOnTouchElsewhere: Boolean = true
        /** No dimmed background behind the sheet. */
        var isHideBg: Boolean = false

        /**
         * A no-op default so that onItemSelected is never null.
         */
        object DefaultItemSelected : (Int) -> Unit {
            override fun invoke(position: Int) {
                // do nothing
            }
        }
    }

    /** The form most callers build: the same SheetParams, filled in place before the sheet is made. */
    class Builder : SheetParams()

}
