/*
 * Stores the picked style index on the helper, then redraws the preview in the binding.
 */
package app.countdown.setting

import app.databinding.LoadingScrollBinding

class SelectedStyleHandler(private val fragment: CountDownSettingFragment, private val item: LoadingScrollBinding) : (Int) -> Unit {

    override fun invoke(value: Int) {
        fragment.helper.styleType = value
        fragment.renderPreview(item)
    }
}
