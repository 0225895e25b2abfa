/*
 * Base for the screens DebugQueryActivity hosts: it inflates a fixed layout, binds recyclerView in
 * onViewCreated, and receives search text through onQuerySubmitted from the search listeners.
 */
package debug

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.box.picai.R

abstract class QueryFragment : Fragment() {
    /**
     * Assigned only in onViewCreated; reading it earlier throws.
     */
    lateinit var recyclerView: RecyclerView
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.debug_fragment_query, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
        setupViews(view)
    }
    /**
     * Overrides must call super, which adds the default animator and a white vertical divider.
     */
    @CallSuper open fun setupViews(view: View) {
        recyclerView.itemAnimator = DefaultItemAnimator()
        val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ColorDrawable(Color.WHITE))
        }
        recyclerView.addItemDecoration(itemDecoration)
    }
    abstract fun onQuerySubmitted(query: String)
    open fun getQuery(): String {
        return ""
    }
    /**
     * onCleanup runs after the view is torn down, so subclasses release per-view state there.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onCleanup()
    }
    open fun onCleanup() {}
}
