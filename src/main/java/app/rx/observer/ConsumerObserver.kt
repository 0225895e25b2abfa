package app.rx.observer

import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver

/** An observer (and disposable) that hands each value to a consumer; errors go to RxJavaPlugins. */
typealias ConsumerObserver<T> = LambdaObserver<T>

fun <T> ConsumerObserver(onNext: Consumer<in T>): LambdaObserver<T> =
    LambdaObserver(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
