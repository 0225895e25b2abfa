package app.pager

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.analytics.EventBuilder
import app.analytics.PageProvider
import app.analytics.Tracker
import app.core.AppInitializer
import app.home.HomeFragment
import com.ralrero.picai.proto.PageName
import org.greenrobot.eventbus.EventBus

/**
 * A [Fragment] implementation that disposes of its tasks when its view is destroyed
 */
@Suppress("LeakingThis")
open class BaseFragment : Fragment(), PageProvider {

    /**
     * Used to dispose all tasks that are created during this fragment's lifecycle
     */
    protected lateinit var compositeDisposable: CompositeDisposable

    /**
     * If set to true, [refreshIfNeeded] does not refresh this fragment
     */
    var keepAlive = false

    /**
     * Returns an ID derived from this fragment's class name
     */
    open val identifier: Long
        get() = id

    /**
     * Hash of this fragment's simple class name
     */
    private val id: Long = javaClass.simpleName.hashCode().toLong()

    /**
     * True between [onStart] and [onStop]
     */
    var isStarted = false
        private set

    /**
     * Set to null by subscribeToData whenever forceRefresh is true.
     */
    protected var cachedData: Any? = null

    /** Set by the data consumer once the data source has delivered. */
    @JvmField
    var restored = false

    /**
     * Registration happens in onCreate and again for each new view in onViewCreated, while
     * unregistering happens per view in onDestroyView, so usesEventBus must return the same value
     * at all these points.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (usesEventBus()) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * This reads compositeDisposable, so onViewCreated must have run first; reading a lateinit
     * property before it is assigned throws.
     */
    final override fun onDestroyView() {
        super.onDestroyView()

        // dispose of this instance's tasks and mark this object as disposed
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }

        // unregister the subscriber
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    final override fun onStart() {
        super.onStart()
        isStarted = true
        // By default HomeFragment is left out of page-view tracking.
        if (isTrackingEnabled()) {
            Tracker.trackPageView(
                pageProvider = this,
                eventHandler = getEventHandler()
            )
        }
    }

    final override fun onStop() {
        super.onStop()
        isStarted = false
    }

    /**
     * Subclasses must call super, because it creates a fresh compositeDisposable for each view,
     * which addDisposable and onDestroyView depend on.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initialize the disposable to use in this instance
        compositeDisposable = CompositeDisposable()
        if (usesEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Returns the enum value associated with this fragment
     */
    override fun getPageName(): PageName {
        return defaultPageName()
    }

    /**
     * Adds this disposable to [compositeDisposable]
     */
    fun addDisposable(disposable: Disposable) {
        // Valid only between onViewCreated and onDestroyView, while compositeDisposable belongs to
        // the current view.
        compositeDisposable.add(disposable)
    }

    /**
     * Utility for exiting an activity
     */
    fun finishActivity() {
        activity?.finish()
    }

    /** Whether the page draws under the status bar; pages that do override this. */
    open fun isFullScreen(): Boolean = false

    /** Whether the page's layout brings its own toolbar; pages that do override this. */
    open fun hasCustomToolbar(): Boolean = false

    /** Shows an error message as a short toast. */
    fun toastError(msg: String?) {
        ToastUtils.showShort(msg)
    }

    open fun getBundleHandler(): (Bundle.() -> Unit) = {}

    /**
     * Attempts to clear any set data and re-acquire fresh data
     */
    fun refreshIfNeeded() {
        // keepAlive is checked only here; forceRefresh in the companion bypasses it.
        if (keepAlive) {
            return
        }
        subscribeToData(forceRefresh = true)
    }

    open fun isMarkerHost(): Boolean = this is HomeFragment

    /** True when this fragment takes the back press itself, so its activity stays open. */
    open fun allowsBackNavigation(): Boolean = false

    /**
     * True if this fragment should register with [EventBus]
     */
    open fun usesEventBus(): Boolean = this is HomeFragment

    /**
     * Returns the page name associated with this fragment
     */
    protected open fun defaultPageName(): PageName = PageName.PAGE_NAME_UNSPECIFIED

    /**
     * Initiates a fetch from the previously defined data source
     * @param forceRefresh Set to true to invalidate previous cached data and fetch fresh data from
     * its source
     */
    open fun subscribeToData(forceRefresh: Boolean) {
        // Either guard returns before cachedData is cleared, so a skipped fetch keeps the old
        // data.
        when {
            // do not initiate a data fetch before the app is initialized
            !AppInitializer.isInitialized -> return
            // do not attempt to fetch data if not added to the UI
            !isAdded -> return
        }

        if (forceRefresh) {
            // clear stored information to force a data fetch
            cachedData = null
        }

        val source = createDataSource()
        // The default createDataSource returns null, so nothing is subscribed unless a subclass
        // supplies a source.
        if (source != null) {
            val consumer = SwitchConsumer(this, 0)
            // subscribe to the source; the subscription is disposed with the view
            addDisposable(source.doOnNext(consumer).subscribe())
        }
    }

    /**
     * Passed along with this fragment to the page view tracker in [onStart]
     */
    protected open fun getEventHandler(): (EventBuilder.() -> Unit) = { }

    /**
     * If true, a page view with this fragment's [PageProvider.getPageName] is reported in
     * [onStart]
     */
    open fun isTrackingEnabled(): Boolean = this !is HomeFragment

    /**
     * Returns the data source to fetch data from in order to update this fragment
     */
    protected open fun createDataSource(): Observable<*>? = null

    companion object {

        /**
         * Issues a call to [BaseFragment.subscribeToData] on [fragment]
         */
        @JvmStatic
        fun forceRefresh(fragment: BaseFragment) {
            // This always forces a fetch, even when keepAlive is set.
            fragment.subscribeToData(forceRefresh = true)
        }
    }
}
