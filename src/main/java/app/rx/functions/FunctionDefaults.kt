package app.rx.functions

/** Shared no-op functions. */
object FunctionDefaults {
    /** Does nothing when run. */
    @JvmField
    val EMPTY_RUNNABLE: Runnable = Runnable { }
}
