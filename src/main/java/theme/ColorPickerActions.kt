package theme

import android.content.DialogInterface
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

/** The picker's confirm button: the chosen colour becomes the adapter's selection. */
class ColorConfirmAction(private val adapter: ColorListAdapter) : ColorEnvelopeListener {
    override fun onColorSelected(envelope: ColorEnvelope, fromUser: Boolean) {
        adapter.selectColor(envelope.color)
    }
}

/** The picker's cancel button: closes the dialog, keeping the current colour. */
class ColorCancelAction : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
