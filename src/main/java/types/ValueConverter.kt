/*
 * Converter subtype for value conversion that still declares no members.
 */
package types

interface ValueConverter<out T, in V> : Converter<T, V>
