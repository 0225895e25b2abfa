/*
 * Shows captured HTTP requests from FloatHttpDatabase in a RecyclerView hosted by a QueryFragment.
 * setupViews wires the list and loads every capture. Each submitted query is stored and triggers a
 * new load limited to urls matching it, and getQuery hands the current text back to the host. load
 * disposes the previous subscription before starting the next, so only the latest query's results
 * reach the adapter. onCleanup disposes the last one.
 */
package httpwatch

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import debug.QueryFragment
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import io.belvinor.android.sdk.watcher.http.ui.HttpCaptureDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The HTTP watcher's capture list, shown by DebugQueryActivity when the capture notification is
 * tapped (HttpNotifier takes it as its QueryFragment class). Lists the captured requests newest
 * first, filtered by url on a submitted query; a row opens HttpCaptureDetailActivity.
 */
class HttpCaptureActivity : QueryFragment() {

    private val adapter = CaptureAdapter()
    /**
     * Empty means no filter; load then reads every capture through getAll.
     */
    private var query = ""
    private var disposable: Disposable? = null

    override fun setupViews(view: View) {
        super.setupViews(view)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        load()
    }

    override fun onQuerySubmitted(query: String) {
        this.query = query
        load()
    }

    override fun getQuery(): String = query

    private fun load() {
        // Disposing first keeps an older, slower query from overwriting the newer query's results
        // in the adapter.
        disposable?.dispose()
        val dao = FloatHttpDatabase.instance.getHttpCaptureDao()
        // The query text is sent wrapped in % on both sides, the SQL LIKE wildcard for any run of
        // characters, so a query of api matches any url containing it.
        val source = if (query.isEmpty()) dao.getAll() else dao.searchByUrl("%$query%")
        // Reads run on an io thread and results arrive on the main thread, where the adapter may
        // be touched; an error is only printed and the list keeps what it showed.
        disposable = source
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter.submit(it) }, { it.printStackTrace() })
    }

    override fun onCleanup() {
        disposable?.dispose()
        disposable = null
    }

    private class CaptureAdapter : RecyclerView.Adapter<CaptureAdapter.Holder>() {
        private var items: List<HttpCapture> = emptyList()

        fun submit(list: List<HttpCapture>) {
            items = list
            // The whole list is replaced, so every visible row is rebound.
            notifyDataSetChanged()
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val subtitle: TextView = view.findViewById(android.R.id.text2)
        }

        /**
         * Built-in two-line list row; Holder looks up its text1 and text2 views.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val capture = items[position]
            holder.title.text = "${capture.method} ${capture.path}"
            holder.subtitle.text = "${capture.statusCode} ${capture.host} ${capture.getReqStartTime()} ${capture.duration}ms"
            // The listener is set on every bind so it captures this row's capture, which travels
            // whole in the data extra to the detail screen.
            holder.itemView.setOnClickListener {
                val ctx = it.context
                ctx.startActivity(Intent(ctx, HttpCaptureDetailActivity::class.java).putExtra("data", capture))
            }
        }
    }
}
