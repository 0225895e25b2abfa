/*
 * A predicate that is true only when the captured text is non-null and non-empty, so whitespace
 * counts as text.
 */
package app.profile2

import kotlin.jvm.internal.Lambda

class NonEmptyTextCheck(val text: String?) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean = !(text == null || text.length == 0)
}
