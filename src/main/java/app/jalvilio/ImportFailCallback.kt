/*
 * Shows the long import-failure toast; the string passed in is ignored and does not change the
 * message.
 */
package app.jalvilio

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class ImportFailCallback(private val context: Context) : (String) -> Unit {

    override fun invoke(it: String) {
        ToastUtils.showLong(context.getString(R.string.text_import_fail))
    }
}
