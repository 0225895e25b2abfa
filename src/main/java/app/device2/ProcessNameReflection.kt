/*
 * Reads the process name by calling ActivityThread.currentProcessName through reflection. It falls
 * back to an empty string on any exception or on a result that is not a string.
 */
package app.device2

object ProcessNameReflection : () -> String {
    override fun invoke(): String {
        return try {
            (Class.forName("android.app.ActivityThread")
                .getDeclaredMethod("currentProcessName")
                .invoke(null) as? String)
                ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
