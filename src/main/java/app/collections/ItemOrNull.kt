package app.collections

/** The first item, or null for an empty list. */
fun <T> Iterable<T>.itemOrNull(): T? = firstOrNull()
