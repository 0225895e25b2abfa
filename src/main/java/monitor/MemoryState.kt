/*
 * Mutable state shared with MemoryConsumer: the target TextView, the ActivityManager and package
 * name taken from its context, and the cached process.
 */
package monitor

import android.app.ActivityManager
import android.content.Context
import android.widget.TextView
import java.text.DecimalFormat
import io.reactivex.disposables.Disposable

internal class MemoryState(internal val textView: TextView) {

    val activityManager: ActivityManager
    val packageName: String
    var lastProcess: ActivityManager.RunningAppProcessInfo? = null
    var callback: Disposable? = null

    /**
     * The quoted text is a literal suffix, so 3.5 formats as 3.50 MB.
     */
    val format: DecimalFormat = DecimalFormat("#0.00' MB'")

    init {
        val context = textView.context
        activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        packageName = context.packageName
    }

}
