/*
 * Undoes the busy state that SaveClickListener sets. It is passed to AppHelper.addWidget as the
 * failure callback.
 */
package app.timewidget

class RestoreUiAfterFailure(val binding: app.databinding.FragmentTime2x2WidgetSettingBinding) : () -> Unit {
    override fun invoke() {
        // Re-enables layBottom so the user can try saving again.
        binding.layBottom.isEnabled = true
        binding.loadingView.visibility = android.view.View.GONE
        binding.tvConfirm.visibility = android.view.View.VISIBLE
    }
}
