package app.handler

/** Told when a routing step has finished. */
internal interface Callback {
    fun onComplete()
}
