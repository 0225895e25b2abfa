/*
 * Reads the current identity on every call and returns its five device identifiers as a map, with
 * a dollar sign added to the front of each key.
 */
package app.analytics

import app.identity2.IdentityHolder

object DeviceIdParams :
    () -> Map<
        @JvmSuppressWildcards
        String,
        String,
    > {
  override fun invoke(): Map<String, String> {
    val identity = IdentityHolder.currentIdentity()
    // Keys gain a leading dollar sign, so "uuid" becomes "$uuid". Values pass through unchanged.
    return mapOf(
            "uuid" to identity.uuid,
            "android_id" to identity.androidId,
            "oaid" to identity.oaid,
            "vaid" to identity.vaid,
            "aaid" to identity.aaid,
        )
        .mapKeys { "\$${it.key}" }
  }
}
