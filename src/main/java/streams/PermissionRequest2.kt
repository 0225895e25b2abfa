package streams

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Scheduler

/**
 * The permission results delivered on the given scheduler (observeOn of the upstream request).
 */
class PermissionRequest2<T>(
    private val source: ObservableSource<T>,
    private val scheduler: Scheduler,
) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        Observable.wrap(source).observeOn(scheduler).subscribe(observer)
    }
}
