/*
 * Hands a coroutine's outcome to a callback. On failure, h0 first offers the error to callback.b
 * and stops if that returns true. Otherwise, any error that is not a cancellation goes to
 * RxJavaPlugins.onError, and BundleUtils.handleCoroutineException is used if that call throws. i0
 * passes the value to callback.a and reports anything it throws in the same way.
 */
package util.coroutine

import io.reactivex.plugins.RxJavaPlugins
import app.util.BundleUtils
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

internal class CallbackSubscriber<in T : Any>(parentContext: CoroutineContext, callback: dg.a_2.a_3<T>): mh.a_2<T>(parentContext, false, true) {
    private val callback: pf.t_2<T> = callback

    override fun h0(handled: Boolean, e: Throwable) {
        try { if (callback.b(e)) return }
        catch (ex: Throwable) { e.addSuppressed(ex) }
        if (e !is CancellationException) try {
            RxJavaPlugins.onError(e)
        } catch (ex: Throwable) {
            e.addSuppressed(ex)
            BundleUtils.handleCoroutineException(context, e)
        }
    }

    override fun i0(value: T) {
        try { callback.a(value) }
        catch (e: Throwable) { if (e !is CancellationException) try {
            RxJavaPlugins.onError(e)
        } catch (ex: Throwable) {
            e.addSuppressed(ex)
            BundleUtils.handleCoroutineException(context, e)
        } }
    }
}
