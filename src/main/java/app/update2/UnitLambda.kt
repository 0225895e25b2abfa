package app.update2

import app.update.AppException
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// No-op lambda; the captured argument is not used
class UnitLambda(exception: AppException) : Lambda<kotlin.Unit>(0), Function0<kotlin.Unit> {
    /**
     * Calling it has no effect, so it can fill any () -> Unit slot.
     */
    override fun invoke() { /* No op */ }
}
