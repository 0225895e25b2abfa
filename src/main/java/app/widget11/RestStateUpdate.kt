/*
 * Fills a RemoteViews with the rest illustration, choosing the title and earnings line from the
 * amount in a shared FloatRef. An amount of zero or less gives the no-money title and a blank 2dip
 * earnings line. A positive amount gives the have-money title; for example, 5.5 shows "￥5.500" at
 * 18dip.
 */
package app.widget11

import android.util.TypedValue
import android.widget.RemoteViews
import com.box.picai.R
import kotlin.jvm.internal.Ref.FloatRef

class RestStateUpdate(
    private val earningsHolder: FloatRef,
    private val helper: FishWorkMoneyHelper,
) : (RemoteViews) -> Unit {

    override fun invoke(remoteViews: RemoteViews) {
        remoteViews.setImageViewResource(
            R.id.ivBottomBg,
            R.drawable.ill_widget_fish_money_rest,
        )

        val titleRes = if (earningsHolder.element <= 0f) {
            R.string.widget_fiwomo_rest_without_money
        } else {
            R.string.widget_fiwomo_rest_have_money
        }

        remoteViews.setTextViewText(
            R.id.tvTitle,
            helper.context.getString(titleRes),
        )

        if (earningsHolder.element <= 0f) {
            remoteViews.setTextViewText(R.id.tvEarnings, "")
            remoteViews.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 2f)
        } else {
            val text = String.format("%.3f", earningsHolder.element)
            remoteViews.setTextViewText(R.id.tvEarnings, "￥$text")
            remoteViews.setTextViewTextSize(R.id.tvEarnings, TypedValue.COMPLEX_UNIT_DIP, 18f)
        }
    }
}
