/*
 * Produces the log text AudioPlayControl followed by the id, built only when invoked.
 */
package app.widget10

import kotlin.jvm.internal.Lambda

class AudioPlayLogMessage(
    private val id: String,
) : Lambda<String>(0), Function0<String> {
    override fun invoke() = "AudioPlayControl $id"
}
