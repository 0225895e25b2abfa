/*
 * Holds one mutable on/off flag, which stays false until a caller sets it.
 */
package app.analytics

object TrackingConfig {
  var enabled = false
}
