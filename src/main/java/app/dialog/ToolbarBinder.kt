/*
 * Wires a toolbar: the image view triggers the host activity's back press, doing nothing while the
 * fragment is detached, and the text view runs the current saveAction.
 */
package app.dialog

import app.databinding.ImageTextBinding
import app.widget10.AppUtils
import search.EditWithSearchFragment

class ToolbarBinder(
    fragment: EditWithSearchFragment,
    val binding: ImageTextBinding,
) {
    var saveAction: () -> Unit = DefaultAction

    init {
        AppUtils.setOnSingleClickListener(binding.imageView) {
            fragment.activity?.onBackPressed()
        }
        AppUtils.setOnSingleClickListener(binding.textView) {
            saveAction()
        }
    }
}
