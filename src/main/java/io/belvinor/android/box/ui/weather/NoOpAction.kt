package io.belvinor.android.box.ui.weather

/**
 * A shared callback that does nothing when invoked, for places that need a function value.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // 直接忽略
    }
}
