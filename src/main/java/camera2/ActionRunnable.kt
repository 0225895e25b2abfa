package camera2

/** Runs [action] when run, for posting a block to a Handler. */
class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
