/*
 * Exposes a DismissDialogAction as a plain () -> Unit through delegation.
 */
package app.bluetooth.headset

import io.belvinor.android.box.ui.bluetooth.DismissDialogAction

class CallbackThunk(private val callback: DismissDialogAction): () -> Unit by callback
