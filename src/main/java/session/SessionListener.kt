package session

/** Asked whether the session it listens to was cancelled. */
interface SessionListener {
    fun isCancelled(): Boolean
}
