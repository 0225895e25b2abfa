package countdown.ui

import android.content.DialogInterface
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

/** The picker's confirm button: the chosen colour becomes the adapter's selection. */
class ConfirmListener(private val adapter: ColorAdapter) : ColorEnvelopeListener {
    override fun onColorSelected(envelope: ColorEnvelope, fromUser: Boolean) {
        adapter.selectColor(envelope.color)
    }
}

/** The picker's cancel button: closes the dialog, keeping the current colour. */
class CancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
