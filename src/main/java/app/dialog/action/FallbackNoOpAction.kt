/*
 * Singleton zero-argument callback whose invocation has no effect.
 */
package app.dialog.action

import kotlin.jvm.internal.Lambda

object FallbackNoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
