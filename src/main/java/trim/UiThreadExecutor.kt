package trim

import android.os.Handler
import android.os.Looper

/**
 * Runs trimmer work on the main thread, grouped by an id so a screen can drop everything it posted
 * (VideoTrimmerView.cancelBackgroundTasks removes the token for its id and the handler's callbacks
 * posted under it).
 */
object UiThreadExecutor {
    val handler = Handler(Looper.getMainLooper())

    /** Token objects by task id; callbacks for an id are posted with its token. */
    val tokens = HashMap<String, Token>()

    class Token(val id: String)

}
