/*
 * Shows the premium explore widgets as a list under a toolbar. createDataSource fetches the
 * premium entries and passes each response through a view-model consumer and an action consumer.
 * bindAdapter observes the view model's live data and fills the adapter from it. Reloads go
 * through subscribeToData, reached from the base class, from an ExploreStabilityMarker event and
 * from the user turning VIP. The widget type read from the arguments is kept on the fragment,
 * where WidgetTypeLogger reads it.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import com.box.picai.R
import databinding.FragmentMySubscribeWidgetBinding
import org.greenrobot.eventbus.Subscribe
import app.explore.widget.ExploreItemAdapter
import app.explore.widget.ExploreStabilityMarker
import app.explore.widget.ExploreViewModel
import app.explore.handler.ActionConsumer
import app.http.ApiClient
import io.belvinor.android.box.data.ExploreDefaultEntryItemData
import io.reactivex.Observable
import app.ui3.getDrawableOrThrow
import app.user.UserLiveData
import app.widget10.tintDrawable

class WidgetSubscribeFragment : BaseBindingFragment<FragmentMySubscribeWidgetBinding>() {
    /**
     * Null until the binding callback creates it; bindAdapter attaches whatever value it holds at
     * that moment.
     */
    var adapter: ExploreItemAdapter? = null
    /**
     * Scoped to this fragment's own viewModelStore, so it is not shared with the host activity.
     */
    private val viewModel: ExploreViewModel by createViewModelLazy(ExploreViewModel::class, { viewModelStore })
    /**
     * Filled from the widget_type argument; stays empty when that argument is absent.
     */
    var widgetType: String = ""

    /**
     * Binding factory that checks three required child views before building the binding.
     */
    object WidgetBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMySubscribeWidgetBinding {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentMySubscribeWidgetBinding {
            val view = inflater.inflate(R.layout.fragment_my_subscribe_widget, container, false)
            // The view is inflated detached and added by hand, so container must be non-null
            // whenever attachToParent is true.
            if (attachToParent) {
                container!!.addView(view)
            }
            // id of the view being looked up, reported if it is missing
            var id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    id = R.id.tvToolbarTitle
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvToolbarTitle) != null) {
                        // tvToolbarTitle is only checked for presence; the binding is built from
                        // the root, list and toolbar.
                        return FragmentMySubscribeWidgetBinding(view as ConstraintLayout, recyclerView, toolbar)
                    }
                }
            }
            // Reached when a lookup fails, and id names the first missing view: with the list
            // present but the toolbar absent, it reports toolbar.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun getBundleHandler(): Bundle.() -> Unit {
        return {
            val bundle = this
            // The base handler processes the bundle before widgetType is read from it.
            super.getBundleHandler().invoke(bundle)
            // A missing widget_type argument leaves an empty string, never null.
            widgetType = bundle.getString("widget_type") ?: ""
        }
    }

    override fun subscribeToData(isRefresh: Boolean) {
        super.subscribeToData(isRefresh)
        // Before the binding exists there is nothing to attach to; getBindingCallback calls
        // bindAdapter itself once it is ready.
        if (!isBindingInitialized) return
        bindAdapter()
    }

    override fun usesEventBus(): Boolean = true

    @Subscribe
    fun onEvent(event: ExploreStabilityMarker) {
        // Any stability marker triggers a refresh through the same path as a normal reload.
        subscribeToData(isRefresh = true)
    }

    override fun createDataSource(): Observable<*> {
        // Requests the premium explore endpoint, parsed as an array of default entry items.
        val source = ApiClient.get(
            "/v1/explore/premium",
            Array<ExploreDefaultEntryItemData>::class
        ).toObservable()
        // doOnNext runs both consumers on each emitted array, the view-model consumer before the
        // action consumer.
        val withEntries = source.doOnNext(DispatchingConsumer(viewModel, 1))
        return withEntries.doOnNext(ActionConsumer(this, 1))
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMySubscribeWidgetBinding {
        return WidgetBindingInflater
    }

    override fun getBindingCallback(): FragmentMySubscribeWidgetBinding.() -> Unit {
        return {
            val binding = this
            binding.toolbar.setNavigationIcon(
                getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext).tintDrawable(-16777216)
            )
            // The back arrow finishes the host activity.
            binding.toolbar.setNavigationOnClickListener { finishActivity() }
            binding.recyclerView.layoutManager = LinearLayoutManager(rootContext)
            // A VIP user reloads the list (unlocked widgets); anyone else leaves it as it is.
            UserLiveData.Provider.getInstance().observe(this@WidgetSubscribeFragment) { user ->
                if (user != null && user.isVip) {
                    subscribeToData(true)
                }
            }
            // The adapter is created only here, so earlier bindAdapter calls would have attached
            // null.
            adapter = ExploreItemAdapter()
            bindAdapter()
            // Runs after the adapter is bound, so data loaded from here has a list to land in.
            refreshIfNeeded()
        }
    }

    fun bindAdapter() {
        // subscribeToData checks isBindingInitialized before reaching this.
        requireBinding().recyclerView.adapter = adapter
        // The premium entries, one list item each, in order.
        viewModel.liveData.observe(this) { value ->
            @Suppress("UNCHECKED_CAST")
            val entries = value as? List<ExploreDefaultEntryItemData> ?: return@observe
            // Each entry is converted to the adapter's item type, and server order is kept.
            adapter?.setList(entries.map { it.toExploreItemData() })
        }
    }
}
