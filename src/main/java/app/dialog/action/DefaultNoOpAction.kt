/*
 * Shared zero-argument callback that does nothing, usable as a default.
 */
package app.dialog.action

import kotlin.jvm.internal.Lambda

object DefaultNoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
