package app.looker

/**
 * State of Looker, the app's crash and event reporter: start-up marks it [installed] once the
 * reporter is set up and sets [debug] for debug builds. Callers report only when it is installed
 * and not [disabled], and log "Looker Not Installed!!" otherwise.
 */
object Looker {
    @JvmField
    var installed = false

    @JvmField
    var debug = false

    /** Reports are held back in debug builds. */
    @JvmStatic
    val disabled: Boolean
        get() = debug

    /** Reports later events as the user [userId], named by the nickname of the user [user] gives. */
    @JvmStatic
    fun setUser(userId: Any?, user: () -> io.belvinor.android.box.data.User?) {
        app.sentry.SetUserAction(userId) { it.username = user()?.nickname }.invoke()
    }
}

/** The same state under the name some callers use. */
typealias LookerStatus = Looker
