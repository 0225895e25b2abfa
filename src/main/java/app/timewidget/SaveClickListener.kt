/*
 * Handles the save tap. It first switches the bottom button into a loading state and then takes
 * one of two paths. If itemId is set, the existing database row is rewritten through the view
 * model, placed widgets of that type are refreshed, and the UI is restored and the activity closed
 * directly. If itemId is -1, a new row is inserted and AppHelper.addWidget is called, which
 * reports back through RestoreUiAfterSuccess or RestoreUiAfterFailure.
 */
package app.timewidget

class SaveClickListener(
    val binding: app.databinding.FragmentTime2x2WidgetSettingBinding,
    val fragment: app.timewidget.WidgetSettingFragment
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        binding.loadingView.b()
        binding.loadingView.visibility = android.view.View.VISIBLE
        binding.tvConfirm.visibility = android.view.View.INVISIBLE
        // Disabling layBottom blocks repeated saves while the work runs.
        binding.layBottom.isEnabled = false
        // -1 marks an item with no stored row. The fragment uses the same test to choose the
        // Update or Save label.
        if (fragment.itemId != -1) {
            // selectedIndex is passed as the textColor argument of update.
            fragment.viewModel.update(fragment.itemId, fragment.styleIndex, fragment.selectedIndex)
            // If itemData is null, an empty type string is passed.
            app.widget6.BoxWidgetManager.updateWidgetsByType(
                fragment.itemData?.widgetType ?: "",
                fragment.widgetId
            )
            com.blankj.utilcode.util.ToastUtils.showShort("修改成功")
            // This path completes synchronously, so the loading state is cleared here rather than
            // through a callback.
            binding.loadingView.visibility = android.view.View.GONE
            binding.layBottom.isEnabled = true
            binding.tvConfirm.visibility = android.view.View.VISIBLE
            fragment.requireActivity().finish()
        }
        else {
            // Runs only when itemData is non-null; inside this block, `this` is the item data.
            fragment.itemData?.run {
                val clickView = binding
                val context = fragment.rootContext
                // Makes sure the view model is created before saving
                val viewModel = fragment.viewModel
                val widgetDatabase = app.room.util.WidgetDatabase.getInstance(fragment.rootContext)
                val styleIndex = fragment.styleIndex
                val selectedIndex = fragment.selectedIndex
                // insertWidgetWithIntValues is an argument, so the row is written before addWidget
                // runs, whatever its outcome. Its result is passed as the third argument.
                app.widget10.AppHelper.addWidget(
                    context,
                    this,
                    widgetDatabase.insertWidgetWithIntValues(this, styleIndex, selectedIndex),
                    null,
                    false,
                    RestoreUiAfterSuccess(clickView, fragment),
                    RestoreUiAfterFailure(clickView)
                )
            }
        }
    }
}
