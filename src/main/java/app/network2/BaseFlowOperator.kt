/*
 * Base transformer that runs SwitchConsumer(this, 1) when the upstream Observable is subscribed
 * and OwnerRunnable(this) once the stream completes, errors or is disposed.
 */
package app.network2

import app.pager.SwitchConsumer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable

abstract class BaseFlowOperator<T> : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        @Suppress("UNCHECKED_CAST")
        val onSwitch = SwitchConsumer(this, 1) as io.reactivex.functions.Consumer<in Disposable>
        return upstream
            .doOnSubscribe(onSwitch)
            .doFinally(OwnerRunnable(this))
    }
}
