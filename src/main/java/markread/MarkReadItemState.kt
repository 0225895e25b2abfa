/*
 * Combines three caller-set flags into a reported-read value and calls onReadableChanged only when
 * that value flips.
 */
package markread

class MarkReadItemState(
    private val onReadableChanged: (Boolean) -> Unit,
) {

    var attached = false
    var visible = false
    var focused = false

    private var reportedRead = false

    private var readable = false

    fun update() {
        // Reported read requires all three flags. For example, attached and visible but unfocused
        // stays false, and the callback fires only on a change.
        val newReported = attached && focused && visible
        if (reportedRead != newReported) {
            reportedRead = newReported
            onReadableChanged(newReported)
        }
        val newReadable = attached && focused
        if (readable != newReadable) {
            readable = newReadable
        }
    }

}
