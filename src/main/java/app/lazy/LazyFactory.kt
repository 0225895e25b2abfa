package app.lazy

/**
 * Makes a value that is computed on first use and then kept.
 */
object LazyFactory {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
