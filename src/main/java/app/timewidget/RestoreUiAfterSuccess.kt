/*
 * Undoes the busy state that SaveClickListener sets, then closes the host activity. It is passed
 * to AppHelper.addWidget as the success callback.
 */
package app.timewidget

class RestoreUiAfterSuccess(
    val binding: app.databinding.FragmentTime2x2WidgetSettingBinding,
    val fragment: app.timewidget.WidgetSettingFragment
) : () -> Unit {
    override fun invoke() {
        binding.layBottom.isEnabled = true
        binding.loadingView.visibility = android.view.View.GONE
        binding.tvConfirm.visibility = android.view.View.VISIBLE
        // Finishing the activity ends the settings screen once the widget has been added.
        fragment.requireActivity().finish()
    }
}
