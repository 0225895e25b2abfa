package app.widget10

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * mutate() keeps the tint from reaching drawables that share this one's state.
 */
fun Drawable.tint(@ColorInt color: Int) = mutate().apply {
    when (this) {
        is LayerDrawable -> {
            // Only the progress layer is tinted; without such a layer, nothing changes.
            findDrawableByLayerId(android.R.id.progress)?.let {
                DrawableCompat.setTint(it, color)
                DrawableCompat.setTintMode(it, PorterDuff.Mode.SRC_OVER)
            }
        }

        else -> {
            val drawable = DrawableCompat.wrap(this)
            DrawableCompat.setTint(drawable, color)
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP)
        }
    }
}

/** The name the screens use for [tint]: the toolbar's back icon tinted to the page's colour. */
fun Drawable.tintDrawable(@ColorInt color: Int): Drawable = tint(color)

/** [tintDrawable] for callers that pass the drawable as the first argument. */
@JvmName("tintDrawableOf")
fun tintDrawable(drawable: Drawable, @ColorInt color: Int): Drawable = drawable.tint(color)
