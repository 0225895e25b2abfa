/*
 * Opens BluetoothWidgetActivity for the fragment's current item. Invoking it packs the fragment's
 * itemId and itemData into a bundle under the keys id and widget_data. It then starts the activity
 * after AppUtils adds a new-task flag as that helper decides for the context.
 */
package app.bluetooth

import android.content.Context
import android.content.Intent
import app.util.BundleUtils
import app.widget10.AppUtils
import io.belvinor.android.box.ui.bluetooth.BluetoothWidgetActivity

class OpenWidgetAction(
    private val context: Context,
    private val fragment: BluetoothSettingFragment
) : () -> Unit {
    override fun invoke() {
        val bundle = BundleUtils.toBundle(
            "id" to fragment.itemId,
            "widget_data" to fragment.itemData
        )
        val intent = Intent(context, BluetoothWidgetActivity::class.java).apply {
            AppUtils.addNewTaskFlag(context, this)
            putExtras(bundle)
        }
        context.startActivity(intent)
    }
}
