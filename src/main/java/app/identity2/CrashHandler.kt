/*
 * Handles uncaught exceptions. If any stack frame of the crash comes from a com.bun.miitmdid
 * class, it saves a library version string under last_crash_lib_version in AppPrefs, then hands
 * the crash on to previousHandler.
 */
package app.identity2

import app.util.AppPrefs

object CrashHandler : Thread.UncaughtExceptionHandler {
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(t: Thread, e: Throwable) {
       val stackFrames = e.stackTrace
        if(stackFrames != null) {
            for(frame in stackFrames) {
                val className = frame.className
                if(className.contains("com.bun.miitmdid", false)) {
                    // 记录引发崩溃的 mdid sdk 版本
                    val editor = AppPrefs.sp.edit()
                    editor?.putString("last_crash_lib_version", "2.2.3")
                    // commit() writes synchronously, so the value reaches storage before the
                    // crashing process ends.
                    editor?.commit()
                    break
                }
            }
        }
        previousHandler?.uncaughtException(t, e)

    }
}
