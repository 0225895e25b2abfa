/*
 * Process-wide flag marking that AppInitializer's Sentry setup is complete.
 */
package app.core

object InitFlags {
    var initialized = false
}
