package request2

import app.net.CallResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/** A call's parsed data as the stream's value; a result without data (204) ends the stream empty. */
class DataFlatMap<T>(private val request: ApiRequest<T, *>) : Function<CallResult<T>, ObservableSource<T>> {
    override fun apply(result: CallResult<T>): ObservableSource<T> {
        val error = result.error
        if (error != null) return Observable.error(error)
        val data = result.data ?: return Observable.empty()
        return Observable.just(data)
    }
}
