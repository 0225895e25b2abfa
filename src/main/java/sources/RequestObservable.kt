package sources

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Consumer
import subjects.ResultSubject

/**
 * An observable of the subject's results that starts the request (the action) each time it is
 * subscribed, after the subscriber is attached to the subject, so a result delivered at once is
 * not lost.
 */
class RequestObservable<T : Any>(
    private val subject: ResultSubject<T>,
    private val action: Consumer<Any>,
) {
    fun asObservable(): Observable<T> = object : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            subject.subscribe(observer)
            action.accept(Unit)
        }
    }
}
