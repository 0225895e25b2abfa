/*
 * Callback that stores a picked style index in the view model's selectedYear.
 */
package io.belvinor.android.box.ui.birth

import ui.birthday.BirthdayViewModel

class SetSelectedValueAction(private val viewModel: BirthdayViewModel) : (Int) -> Unit {
    override fun invoke(value: Int) {
        viewModel.selectedYear = value
    }
}
