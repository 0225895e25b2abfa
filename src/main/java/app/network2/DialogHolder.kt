/*
 * Keeps the context and the loading dialog that the load and dismiss actions share.
 */
package app.network2

import android.app.Dialog
import android.content.Context

class DialogHolder<T>(val context: Context) : BaseFlowOperator<T>() {
    var dialog: Dialog? = null
}
