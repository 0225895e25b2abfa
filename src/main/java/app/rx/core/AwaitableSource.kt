package app.rx.core

import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import util.coroutine.awaitValue

/**
 * A source a coroutine can wait on: the first value of an observable, or the value of a single.
 * An observable that completes without a value fails with NoSuchElementException.
 */
class AwaitableSource<T : Any> private constructor(private val single: Single<T>) : SingleSource<T> {

    constructor(source: ObservableSource<T>) : this(io.reactivex.Observable.wrap(source).firstOrError())

    constructor(source: SingleSource<T>) : this(Single.wrap(source))

    override fun subscribe(observer: SingleObserver<in T>) {
        single.subscribe(observer)
    }

    suspend fun await(): T = single.awaitValue()
}
