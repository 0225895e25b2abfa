package app.drawable

import android.graphics.drawable.GradientDrawable
import app.debug.GradientStyles

/**
 * The app's left-to-right button gradient with all four corners rounded by [cornerRadius] dp.
 */
fun gradientBackground(cornerRadius: Float): GradientDrawable = GradientStyles.gradientDrawable(cornerRadius)
