package app.debug

import app.error.AppException

/**
 * Failure callback for cases where the error needs no handling.
 */
object IgnoreResultAction : (AppException) -> Unit {
    override fun invoke(it: AppException) {
    }
}
