/*
 * Holds a mutable value; update does nothing unless a subclass overrides it.
 */
package types

import kotlin.reflect.KProperty

internal abstract class ValueHolder<V>(value: V) : ValueConverter<Any, V> {

    var value: V = value

    open fun update(data: Any?, property: KProperty<*>, throws: Boolean?) {}
}
