package app.source

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Emits the RecyclerView each time it is laid out (new data, scroll or size change), from
 * subscription until disposal. Subscribe on the main thread.
 */
class RecyclerViewSource(private val recyclerView: RecyclerView) : Observable<RecyclerView>() {

    override fun subscribeActual(observer: Observer<in RecyclerView>) {
        val listener = Listener(recyclerView, observer)
        observer.onSubscribe(listener)
        recyclerView.addOnLayoutChangeListener(listener)
    }

    private class Listener(
        private val recyclerView: RecyclerView,
        private val observer: Observer<in RecyclerView>,
    ) : MainThreadDisposable(), View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            if (!isDisposed) observer.onNext(recyclerView)
        }

        override fun onDispose() {
            recyclerView.removeOnLayoutChangeListener(this)
        }
    }
}
