/*
 * Function0 that builds a log line from two shared string references, reading their current values
 * each time it is invoked.
 */
package app.widget10

import kotlin.jvm.internal.Ref

class CpuInfoLog(
    private val cpuModelRef: Ref.ObjectRef<String>,
    private val cpuInfoRef: Ref.ObjectRef<String>,
) : Function0<String>{
    override fun invoke(): String {
        return "getCpuInfo ${cpuModelRef.element}  ${cpuInfoRef.element}"
    }
}
