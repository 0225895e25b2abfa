/*
 * Open generic class that adds nothing to its supertype f2.d_2.
 */
package app.list2

open class TypedHolder<T> : f2.d_2<T>
