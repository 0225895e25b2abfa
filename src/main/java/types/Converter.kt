/*
 * Generic type that produces T from a consumed V and declares no members.
 */
package types

interface Converter<out T, in V>
