package app.task

/** Runs a Callable when subscribed and emits its result. */
typealias RxTask<T> = io.reactivex.internal.operators.observable.ObservableFromCallable<T>
