package app.core

import android.app.Application

/** The application context, as set at start in [AppHolder]. */
object AppContext {
    @JvmStatic
    fun getContext(): Application = AppHolder.context
}

/** The application context, as set at start in [AppHolder]. */
object AppGlobal {
    @JvmStatic
    val context: Application
        get() = AppHolder.context
}

/** A value built on first read and kept. */
fun <T> lazyValue(initializer: () -> T): Lazy<T> = lazy(initializer)
