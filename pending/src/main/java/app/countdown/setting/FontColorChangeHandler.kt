/*
 * Stores the chosen font color index on the helper, maps it to a color resource chosen by
 * isMultiple, and marks that color in the selector adapter.
 */
package app.countdown.setting

import androidx.core.content.ContextCompat
import com.box.picai.R

class FontColorChangeHandler(private val fragment: CountDownSettingFragment) : (Int) -> Unit {

    override fun invoke(selectedColor: Int) {
        fragment.helper.fontColorType = selectedColor
        val isMultiple = fragment.isMultiple
        // Indices other than 0 to 2 return early after the index is already stored, so the
        // adapter's selection stays unchanged.
        val colorRes = when {
            isMultiple -> when (selectedColor) {
                0 -> R.color.color_87807D
                2 -> R.color.white // 白色
                1 -> R.color.white // 白色
                else -> return
            }
            else -> when (selectedColor) {
                0 -> R.color.color_11A2FE
                1 -> R.color.color_11A2FE
                2 -> R.color.color_FBF0D2
                else -> return
            }
        }
        fragment.fontColorSelectorAdapter.selectColor(ContextCompat.getColor(fragment.requireContext(), colorRes))
    }
}
