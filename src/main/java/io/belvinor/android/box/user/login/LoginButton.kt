/*
 * Builds a horizontal, centred button row from a 20dp icon and a wrap-content label placed 5dp
 * after it. setButtonStyle then sets the icon, its optional tint, the label text and the
 * background in one call. The label colour is set to white on every restyle. In layout preview the
 * constructor applies one sample style so the button is not blank.
 */
package io.belvinor.android.box.user.login

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.box.picai.R
import app.ui3.dipFToPixels
import app.ui3.dipToPixels
import app.widget10.createBorderDrawable

@StabilityInferred(parameters = 0)
class LoginButton : LinearLayout {

    /**
     * iconView and titleView are declared below, but Kotlin runs property initializers before a
     * secondary constructor's body, so both views already exist when they are added here.
     */
    constructor(context: Context) : super(context, null, 0) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(
            iconView,
            dipToPixels(20, context),
            dipToPixels(20, context)
        )
        addView(titleView, ViewGroup.MarginLayoutParams(-2, -2).apply {
            marginStart = context.dipFToPixels(5f)
        })
        if (isInEditMode) {
            setButtonStyle(R.drawable.ill_wechat_login, R.color.white, R.string.login_wechat, R.color.color_5FBE17)
        }
    }

    private val iconView = AppCompatImageView(context)
    private val titleView = AppCompatTextView(context).apply {
        textSize = 14f
    }

    fun setButtonStyle(
        @DrawableRes iconRes: Int,
        @ColorRes iconTintRes: Int?,
        @StringRes titleRes: Int,
        @ColorRes bgColorRes: Int
    ) {
        iconView.setImageResource(iconRes)
        // A null iconTintRes sets the tint list to null, which clears any tint left by an earlier
        // call.
        iconView.imageTintList = iconTintRes?.let {
            ColorStateList.valueOf(ContextCompat.getColor(context, it))
        }
        titleView.text = context.getString(titleRes)
        titleView.setTextColor(ContextCompat.getColor(context, R.color.white))
        // createBorderDrawable receives the colour resource id itself, not a resolved colour, plus
        // 8f.
        background = createBorderDrawable(bgColorRes, 8f)
    }
}
