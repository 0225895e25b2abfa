package app.rx.ops

typealias ObservableCreate<T> = io.reactivex.internal.operators.observable.ObservableCreate<T>
