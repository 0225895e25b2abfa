package keyboard

import android.app.Activity
import com.blankj.utilcode.util.KeyboardUtils

/** Keyboard state shared by the screens that hide the keyboard on outside touches. */
object KeyboardHelper {
    /**
     * The window's bottom gap while no keyboard is shown (system bars); a larger gap means the
     * keyboard is open.
     */
    @JvmStatic
    var decorViewDelta: Int = 0

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        KeyboardUtils.hideSoftInput(activity)
    }
}
