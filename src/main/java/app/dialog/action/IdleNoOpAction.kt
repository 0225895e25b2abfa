/*
 * Singleton zero-argument callback that returns Unit and does nothing else.
 */
package app.dialog.action

import kotlin.jvm.internal.Lambda

object IdleNoOpAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = Unit
}
