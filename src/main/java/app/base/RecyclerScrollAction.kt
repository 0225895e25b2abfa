package app.base

/** Run whenever a list's adapter data changes. */
fun interface RecyclerScrollAction {
    operator fun invoke()
}
