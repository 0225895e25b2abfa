package app.flow

/**
 * Reads a stored setting ahead of use: the value is computed (and its store opened) where the
 * view model is created, and handed back unchanged.
 */
object FlowHelper {
    fun <T> preload(value: T): T = value
}
