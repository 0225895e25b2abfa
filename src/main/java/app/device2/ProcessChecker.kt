package app.device2

import android.app.Application
import android.content.Context
import android.os.Build

/**
 * Reflection runs at most once per process, and the name is cached after that.
 */
private val lazyProcessName = lazy(ProcessNameReflection)

fun isMainProcess(context: Context): Boolean {
    val processName = context.applicationInfo.processName
    // API 28 and up expose the name directly; older releases use reflection.
    return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        lazyProcessName.value
    }) == processName
}

/** Object form of the helpers above, for callers that write `ProcessChecker.isMainProcess(...)`. */
object ProcessChecker {
    /** This process's name: direct on API 28 and up, else through the cached reflection. */
    val processName: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else lazyProcessName.value
    fun isMainProcess(context: Context) = app.device2.isMainProcess(context)
}
