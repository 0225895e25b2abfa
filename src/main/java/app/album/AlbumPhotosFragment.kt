package app.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBindingFragment
import app.databinding.AlbumFragmentBinding
import app.explore.handler.ActionConsumer
import app.ext.bindToContext
import app.http.ApiClient
import app.network2.CallbackRunnable
import app.network2.TaskConsumer
import app.pager.FragmentListAdapter
import camera.SharedAlbumItemEvent
import com.box.picai.R
import io.belvinor.android.box.data.SharedAlbumResponse
import io.belvinor.android.box.data.SuccessResponse
import io.reactivex.Observable
import org.greenrobot.eventbus.Subscribe

/**
 * The "Photos" tab of the shared album: one [AlbumPhotoFragment] page per shared photo in a
 * vertical pager, the unread badge, and the "last photo" hint on the last page.
 *
 * Pages are loaded from `/v1/sharedAlbums/list`; a response's load-more key is kept in the base
 * fragment's cachedData and sent with the next request, which [AlbumPageCallback] starts when the
 * second-to-last page is reached. The response itself is applied by [ActionConsumer] kind 3, an
 * error by [TaskConsumer] kind 1, and the end of a load by [CallbackRunnable].
 */
class AlbumPhotosFragment : BaseBindingFragment<AlbumFragmentBinding>() {

    /** Unread photos as the server last reported them, lowered as pages are marked read. */
    @JvmField
    var unreadCount: Int = 0

    /** The pager's adapter; holds one AlbumPhotoFragment per photo. */
    @JvmField
    var adapter: FragmentListAdapter? = null

    /** True while a page of photos is being fetched. */
    @JvmField
    var isLoadingMore: Boolean = false

    /** Set once this tab has been resumed (shown); pages selected before that are not marked read. */
    var hasLoadedOnResume: Boolean = false

    /** The load-more key of the last response (the base fragment's cachedData); null starts over. */
    var loadMoreKey: Any?
        get() = cachedData
        set(value) {
            cachedData = value
        }

    private val pager: ViewPager2
        get() = binding.root.findViewById(R.id.pager)

    private val emptyView: View
        get() = binding.root.findViewById(R.id.layEmpty)

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AlbumFragmentBinding =
        { inflater, parent, attachToParent ->
            val root = inflater.inflate(R.layout.fragment_album_photos, parent, false)
            if (attachToParent) {
                parent!!.addView(root)
            }
            AlbumFragmentBinding(
                root,
                root.findViewById<Group>(R.id.unreadGroup),
                root.findViewById(R.id.unreadCount),
                root.findViewById(R.id.unreadLabel),
                root.findViewById(R.id.tvLastPhotoTips)
            )
        }

    override fun getBindingCallback(): AlbumFragmentBinding.() -> Unit = {
        adapter = FragmentListAdapter(childFragmentManager, lifecycle)
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(AlbumPageCallback(this@AlbumPhotosFragment, this))
        unreadGroup.visibility = View.GONE
        tvLastPhotoTips.visibility = View.GONE
        refreshIfNeeded()
    }

    override fun onResume() {
        super.onResume()
        hasLoadedOnResume = true
        // The page already showing when the tab comes up counts as seen.
        if ((adapter?.itemCount ?: 0) > 0) {
            markItemRead(binding, pager.currentItem)
        }
    }

    /** Public so [AlbumPageCallback] can load the next page. */
    public override fun subscribeToData(forceRefresh: Boolean) {
        super.subscribeToData(forceRefresh)
    }

    /**
     * One page of photos after [loadMoreKey] (from the start when it is null).
     */
    override fun createDataSource(): Observable<*> =
        ApiClient.createService("/v1/sharedAlbums/list", SharedAlbumResponse::class)
            .apply { addParam(loadMoreKey, "loadMoreKey") }
            .toObservable()
            .bindToContext(rootContext)
            .doOnSubscribe { isLoadingMore = true }
            .doOnNext(ActionConsumer(this, 3))
            .doOnError(TaskConsumer(this, 1))
            .doFinally(CallbackRunnable(this, 1))

    /**
     * Marks the photo on page [position] read on the server, once, and lowers the unread badge.
     */
    fun markItemRead(albumBinding: AlbumFragmentBinding, position: Int) {
        val page = adapter?.getFragment(position) as? AlbumPhotoFragment ?: return
        val item = page.albumItem ?: return
        if (item.hasRead) {
            return
        }
        item.hasRead = true
        addDisposable(
            ApiClient.createRequest("/v1/sharedAlbums/read", SuccessResponse::class)
                .apply { addParam(item.id, "id") }
                .toObservable()
                .subscribe({}, { it.printStackTrace() })
        )
        if (unreadCount > 0) {
            unreadCount--
        }
        albumBinding.unreadGroup.visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
        albumBinding.unreadCount.text = unreadCount.toString()
        albumBinding.unreadLabel.text = unreadCount.toString() + getString(R.string.album_photos_unread)
    }

    /**
     * Rebuilds the pages from [response]; null (a failed load) leaves no pages.
     */
    fun updateAlbumPhotos(response: SharedAlbumResponse?) {
        adapter?.fragmentList?.clear()
        response?.items?.forEach { photoItem ->
            adapter?.fragmentList?.add(AlbumPhotoFragment().apply {
                arguments = android.os.Bundle().apply { putParcelable("album_photo_item", photoItem) }
            })
        }
        adapter?.notifyDataSetChanged()
        updateEmptyState(response)
    }

    /**
     * Shows the empty view instead of the pager when there are no pages.
     */
    fun updateEmptyState(response: SharedAlbumResponse?) {
        val empty = adapter?.fragmentList.isNullOrEmpty()
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        pager.visibility = if (empty) View.GONE else View.VISIBLE
        if (empty) {
            binding.tvLastPhotoTips.visibility = View.GONE
            binding.unreadGroup.visibility = View.GONE
        }
    }

    /** A photo deleted on its page leaves the pager. */
    @Subscribe
    fun onEvent(event: SharedAlbumItemEvent) {
        val list = adapter?.fragmentList ?: return
        val removed = list.removeAll { (it as? AlbumPhotoFragment)?.albumItem?.id == event.item.id }
        if (removed) {
            adapter?.notifyDataSetChanged()
            updateEmptyState(null)
        }
    }

    override fun usesEventBus(): Boolean = true

    companion object {
        /** Read by the Java consumers; carries no behaviour. */
        const val STABILITY_FLAGS = 0

        /** Read by the Java consumers; carries no behaviour. */
        const val DEFAULT_FLAG = 0
    }
}
