/*
 * Outcome for one permission, where neverAsk marks a denial that may show no rationale.
 */
package app.permission

data class PermissionState(
    val name: String,
    val description: String?,
    val granted: Boolean,
    val neverAsk: Boolean) {


    override fun toString(): String {
        return "Permission(name=$name, description=$description, granted=$granted, neverAsk=$neverAsk)"
    }
}
