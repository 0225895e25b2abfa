/*
 * Handles a click on the envelope icon by showing a VipEnvelopeDialogView in a dialog, then wiring
 * the view's OK button to dismiss that same dialog.
 */
package app.pageaction

import android.view.View
import app.util.showDialog
import app.widget10.DialogDismissListener
import io.belvinor.android.box.ui.dialog.VipEnvelopeDialogView

class EnvelopeClickListener(private val fragment: WithoutVipFragment) : (View) -> Unit {
	override fun invoke(it: View) {
		fragment.rootContext.apply {
			val content = VipEnvelopeDialogView(this, null, 0)
			val dialog = showDialog(
				rootContext = this,
				dialogView = content
			)
			content.onBtnOkClick = DialogDismissListener(dialog)
		}
	}
}
