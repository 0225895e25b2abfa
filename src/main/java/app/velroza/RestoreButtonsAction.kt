package app.velroza

import android.view.View
import app.databinding.ScrollPageBinding

/**
 * Undoes the busy state that SaveClickListener sets before adding a widget.
 */
class RestoreButtonsAction(
    private val binding: ScrollPageBinding,
) : () -> Unit {
    override fun invoke() {
        binding.frameLayout.isEnabled = true
        binding.loadingView.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
    }
}
