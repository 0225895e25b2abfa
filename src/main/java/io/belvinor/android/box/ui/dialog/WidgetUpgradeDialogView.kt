/*
 * Builds the body of a dialog that asks the user to re-add their home-screen widgets, and provides
 * the step that adds one widget. The constructor inflates and binds the layout, styles the card
 * and the bottom area, and hands the close and confirm clicks to action objects that receive this
 * view. It also fills tvContent with partly coloured text. addWidget takes one entry of widgets by
 * index, stores it in WidgetDatabase and passes it to AppHelper.addWidget. widgets and the
 * listeners are plain mutable fields, so set them before the confirm flow reaches addWidget;
 * otherwise it sees an empty list and the no-op listener.
 */
package io.belvinor.android.box.ui.dialog

import app.dialog.action.ComponentDisableRetryAction
import app.dialog.action.ManualAddClickAction
import app.dialog.action.WidgetUpgradeCloseClickAction
import app.dialog.action.WidgetUpgradeConfirmClickAction
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.widget6.BaseBoxWidget
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import com.iwdael.loading.LoadingView
import com.lihang.ShadowLayout
import app.widget10.AppHelper
import app.widget10.createBorderDrawable
import app.widget10.createSolidRoundedDrawable
import app.ui3.colorOf
import app.widget10.setOnSingleClickListener
import app.config2.AppSettings
import app.databinding.ViewDialogWidgetUpgradeBinding
import app.explore.handler.ExploreWidgetManager
import app.data.WatermarkTheme
import app.room.util.WidgetDatabase

/**
 * The view is created only from code with a Context, so the lint check for the missing
 * XML-inflation constructors is silenced.
 */
@SuppressLint("ViewConstructor")
class WidgetUpgradeDialogView(context: Context) : LinearLayout(context) {

    /**
     * Assigned once in init, after every required child has been found; ivClose, layBottom and
     * tvContent are then reached through it.
     */
    private val binding: ViewDialogWidgetUpgradeBinding

    /**
     * addWidget calls this once no widget is left at the requested index. The default is a no-op,
     * so an unset listener does nothing.
     */
    var confirmClickListener: () -> Unit = {}
    var closeClickListener: () -> Unit = {}

    /**
     * Widgets to re-add, looked up by index in addWidget. With the default empty list, every index
     * goes straight to the completion branch.
     */
    var widgets: List<BaseBoxWidget<*>> = emptyList()

    init {
        // inflate the merged layout into this view and bind its children, failing on any missing view
        LayoutInflater.from(context).inflate(R.layout.view_dialog_widget_upgrade, this)
        val ivClose = ViewBindings.findChildViewById<ImageView>(this, R.id.ivClose)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivClose))
        ViewBindings.findChildViewById<ImageView>(this, R.id.ivMediumImage)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.ivMediumImage))
        val layBottom = ViewBindings.findChildViewById<FrameLayout>(this, R.id.layBottom)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layBottom))
        ViewBindings.findChildViewById<ShadowLayout>(this, R.id.layMedium)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.layMedium))
        val loadingView = ViewBindings.findChildViewById<LoadingView>(this, R.id.loadingView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.loadingView))
        val tvConfirm = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvConfirm))
        val tvContent = ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvContent))
        ViewBindings.findChildViewById<TextView>(this, R.id.tvWidgetName)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tvWidgetName))
        // The binding is built from child 0 of this view, which is the first view the inflate call
        // added here.
        binding = ViewDialogWidgetUpgradeBinding.bind(getChildAt(0))

        orientation = VERTICAL
        // The whole dialog gets a white rounded background; only layBottom, the confirm target,
        // gets the box_yellow border.
        background = createSolidRoundedDrawable(R.color.white, 16f, 0f)
        binding.layBottom.background = createBorderDrawable(R.color.box_yellow, 12f)
        binding.ivClose.setOnSingleClickListener(WidgetUpgradeCloseClickAction(this))
        // The confirm action receives this view, the context and the binding, so it can reach the
        // listeners, widgets and bound child views.
        binding.layBottom.setOnSingleClickListener(
            WidgetUpgradeConfirmClickAction(
                this,
                context,
                binding
            )
        )
        val contentText = SpannableStringBuilder().apply {
            append("由于新版本底层逻辑升级，导致已添加的组件会出现失效的情况，")
            val orange = colorOf(R.color.box_orange, context)
            val boldOrange = ForegroundColorSpan(orange)
            // beforeLength marks where the second sentence starts, and after its append, length
            // marks its end. If the first sentence has n characters, the colour span covers n up
            // to n plus the second sentence's length.
            val beforeLength = length
            append("我们即将在下个版本删除旧版组件，")
            // SPAN_INCLUSIVE_EXCLUSIVE keeps the span from growing over text appended at its end,
            // so the third sentence keeps the default colour.
            setSpan(boldOrange, beforeLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            append("为保证您的正常使用体验，请重新添加小组件到桌面。")
        }
        // The text is copied into an immutable SpannedString, so later changes to the builder
        // would not reach the TextView.
        binding.tvContent.text = SpannedString(contentText)
    }

    companion object {
        @JvmStatic
        fun addWidget(view: WidgetUpgradeDialogView, context: Context, index: Int) {
            // Fixed to NOT_SET and passed only to the genshin insert and the default insert.
            val style = WatermarkTheme.NOT_SET
            val widget = view.widgets.getOrNull(index)
            if (widget == null) {
                ToastUtils.showShort("添加完成，请查看")
                view.confirmClickListener.invoke()
            } else {
                val manager = ExploreWidgetManager.getInstance()
                manager.findWidgetData(widget.getWidgetType(), widget.getWidgetFamily())
                    ?.apply {
                        // sharedAlbumEntry is always added with its family forced to "small"; other
                        // types use the found data unchanged.
                        val data = if (widgetType == "sharedAlbumEntry") {
                            copy(widgetFamily = "small")
                        } else {
                            this
                        }
                        val appHelper = WidgetDatabase.getInstance(context)
                        // The insert path is chosen by the old widget's type, while data is the
                        // found entry, possibly with its family changed. Each branch returns the
                        // id that is passed on to AppHelper.addWidget.
                        val widgetId = when (widget.getWidgetType()) {
                            "time1" -> {
                                // time1 takes the current 2x2 time style and hour colour from
                                // AppSettings.
                                appHelper.insertWidgetWithIntValues(
                                    data,
                                    AppSettings.time2x2WidgetStyle.get(),
                                    AppSettings.time2x2WidgetHourColor.get()
                                )
                            }

                            "countdown", "commemoration-day" -> {
                                // Countdown and commemoration-day share one insert with fixed
                                // extra arguments.
                                appHelper.addCountDownWidget(
                                    data,
                                    intArrayOf(3, 2, 1),
                                    0,
                                    -1
                                )
                            }

                            "genshin-resin", "genshin-note" -> {
                                appHelper.addWidgetWithBackground(
                                    data,
                                    style,
                                    null
                                )
                            }

                            else -> {
                                // Every other type, sharedAlbumEntry included, goes through
                                // getOrInsertWidget.
                                appHelper.getOrInsertWidget(
                                    data,
                                    style,
                                    null,
                                )
                            }
                        }
                        // The retry action gets the widget, this view and the index, and the
                        // manual-add action gets this view, so both can act on this dialog's
                        // widgets and listeners.
                        AppHelper.addWidget(
                            context,
                            data,
                            widgetId,
                            null,
                            false,
                            ComponentDisableRetryAction(context, widget, view, index),
                            ManualAddClickAction(view)
                        )
                    }
            }
        }
    }
}
