/*
 * Rx consumer that, on each emission, writes this app's Dalvik private dirty memory in MB into the
 * TextView held by a shared MemoryState.
 */
package monitor

import io.reactivex.functions.Consumer

internal class MemoryConsumer<T>(
    private val state: MemoryState,
) : Consumer<Long> {

    /**
     * The emitted Long is ignored and only triggers a refresh.
     */
    override fun accept(t: Long) {
        val textView = state.textView
        val format = state.format
        val last = state.lastProcess
        // After the first matching lookup the process is cached, so later calls query only its
        // pid.
        if (last != null) {
            val infos = state.activityManager.getProcessMemoryInfo(intArrayOf(last.pid))
            // dalvikPrivateDirty is in KB, so 20480 KB divided by 1024.0 shows as 20.00 MB.
            val size = infos[0].dalvikPrivateDirty / 1024.0
            textView.text = format.format(size)
        } else {
            val processes = state.activityManager.runningAppProcesses
            // Stays at -1.0 when no process matches the package name, which displays as -1.00 MB.
            var text: Double = -1.0
            if (processes != null) {
                for (process in processes) {
                    val name = process.processName
                    val pid = process.pid
                    val infos = state.activityManager.getProcessMemoryInfo(intArrayOf(pid))
                    val dirty = infos[0].dalvikPrivateDirty
                    if (name == state.packageName) {
                        state.lastProcess = process
                        text = dirty / 1024.0
                        break
                    }
                }
            }
            textView.text = format.format(text)
        }
    }

}
