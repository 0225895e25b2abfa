/*
 * Member-less generic type over T and a consumed D.
 */
package types

interface Marker<T, in D>
