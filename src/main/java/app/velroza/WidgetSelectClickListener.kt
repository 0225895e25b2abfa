/*
 * Confirm click handler: without a selected widget it shows a please-select toast; otherwise it
 * opens the contribute-type dialog, and the chosen category goes to CategoryObserverCallback with
 * this widget.
 */
package app.velroza

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import app.dialog2.PermissionDialogs
import com.box.picai.R

class WidgetSelectClickListener(val fragment: VelroZaFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The field is read once into a local, so the null check holds for the call below.
        val widget = fragment.widgetAdapter
        if (widget == null) {
            ToastUtils.showShort(fragment.getString(R.string.text_please_select_widget))
        } else {
            PermissionDialogs.showContributeTypeDialog(
                fragment.rootContext,
                CategoryObserverCallback(fragment, widget),
                true
            )
        }
    }
}
