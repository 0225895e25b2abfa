package app.widget.genshin

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import app.databinding.RoleExpeditionBinding
import app.ui3.dipToPixels
import io.belvinor.android.box.data.Expedition

/**
 * Rings an expedition avatar in its status colour (red when finished, green while ongoing), so the
 * state reads at a glance on the note widget.
 */
object ExpeditionBackgroundStyler {
    fun applyRoundedBackground(
        binding: RoleExpeditionBinding,
        expedition: Expedition,
        @ColorInt color: Int,
    ) {
        val context = binding.root.context
        binding.root.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(dipToPixels(2, context), color)
        }
    }
}
