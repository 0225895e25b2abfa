/*
 * Builds the centred grey agreement TextView for AndroidView and fills it through
 * AgreementTextSetter with plain text around one styled link span.
 */
package io.belvinor.android.box.main

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui3.dipFToFloat
import app.util.setSpanText
import com.box.picai.R

object AgreementTextFactory : (@ParameterName(name = "ctx") Context) -> TextView {
    override fun invoke(ctx: Context): TextView {
        return TextView(ctx).also { textView ->
            textView.setLineSpacing(ctx.dipFToFloat(2f), 1f)
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.color_9B9B9B))
            textView.gravity = Gravity.CENTER
            // The one-argument setTextSize takes scaled pixels, so this is 13sp.
            textView.setTextSize(13.0f)
            textView.setSpanText(AgreementTextSetter(textView, ctx))
        }
    }
}
