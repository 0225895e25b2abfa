package app.request

typealias AwaitableSource<T> = app.rx.core.AwaitableSource<T>
