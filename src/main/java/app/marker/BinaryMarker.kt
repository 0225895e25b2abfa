/*
 * Empty generic marker interface with two type parameters.
 */
package app.marker

interface BinaryMarker<P, Q>
