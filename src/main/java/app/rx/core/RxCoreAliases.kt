package app.rx.core

import io.reactivex.Flowable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/*
 * RxJava 2 operators and types under the names the upload and widget code imports them by.
 * Where a caller builds an operator with fewer arguments than RxJava's class takes, a factory
 * function of the same name builds it through the public operator.
 */

typealias Observable<T> = io.reactivex.Observable<T>

typealias Publisher<T> = ObservableSource<T>

typealias Cancellable = io.reactivex.functions.Cancellable

typealias ObservableCreate<T> = io.reactivex.internal.operators.observable.ObservableCreate<T>

typealias IterablePublisher<T> = io.reactivex.internal.operators.observable.ObservableFromIterable<T>

typealias SingleCreate<T> = io.reactivex.internal.operators.single.SingleCreate<T>

typealias SingleJust<T> = io.reactivex.internal.operators.single.SingleJust<T>

typealias SingleFlatMap<T, R> = io.reactivex.internal.operators.single.SingleFlatMap<T, R>

typealias SingleObserveOn<T> = io.reactivex.internal.operators.single.SingleObserveOn<T>

/** A Single of the mapped value; [SingleMap] (the function) builds one. */
typealias SingleMap<R> = Single<R>

fun <T, R> SingleMap(source: SingleSource<T>, mapper: Function<in T, out R>): Single<R> =
    io.reactivex.internal.operators.single.SingleMap(source, mapper)

/** Lists of [count] values, a new list every [skip] values. */
typealias BufferPublisher<T> = io.reactivex.Observable<T>

fun <T> BufferPublisher(source: ObservableSource<T>, count: Int, skip: Int): io.reactivex.Observable<List<T>> =
    io.reactivex.Observable.wrap(source).buffer(count, skip)

typealias FlatMapPublisher<T> = io.reactivex.Observable<T>

fun <T, U> FlatMapPublisher(
    source: ObservableSource<T>,
    mapper: Function<in T, out ObservableSource<out U>>,
    bufferSize: Int,
): io.reactivex.Observable<U> =
    io.reactivex.Observable.wrap(source).flatMap(mapper, false, Int.MAX_VALUE, bufferSize)

/** The observable itself; [ObservableSource2] (the function) wraps a source so it can be awaited. */
typealias ObservableSource2<T> = io.reactivex.Observable<T>

fun <T : Any> ObservableSource2(source: ObservableSource<T>): AwaitableSource<T> = AwaitableSource(source)

object RxDefaults {
    @JvmField
    val BUFFER_SIZE: Int = Flowable.bufferSize()
}

object RxSchedulers {
    @JvmField
    val IO: Scheduler = Schedulers.io()

    val io: Scheduler
        get() = IO
}
