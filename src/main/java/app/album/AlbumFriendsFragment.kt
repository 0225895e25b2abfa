/*
 * Shows the user's friend list and pending friend requests, and lets a typed search key replace
 * the pending list with the user that was found. createDataSource fetches the list, fills both
 * adapters and records the friend capacity. updateEmptyState and updatePendingState then set the
 * empty view, the remaining-count title and the pending section's visibility from the adapters'
 * contents. Event-bus handlers move a user from pending into friends, or drop a friend, and then
 * refresh the same views. The same pendingAdapter shows both incoming requests and the search
 * result, switched by its pendingRequest flag.
 */
package app.album

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.databinding.FragmentAlbumFriendsBinding
import app.debug.PanelCloseClickListener
import app.http.ApiClient
import app.ui3.getDrawableOrThrow
import app.user.UserManager
import app.util.bindContext
import app.widget10.createBorderDrawable
import app.widget10.tintDrawable
import app.window.StatusBarUtil
import camera.UserEvent
import camera.UserLoginEvent
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.FriendListResponse
import io.belvinor.android.box.data.User
import org.greenrobot.eventbus.Subscribe

class AlbumFriendsFragment : BaseBindingFragment<FragmentAlbumFriendsBinding>() {

    private val viewModel: AlbumPhotoViewModel by viewModels()

    val friendsAdapter = SearchFriendItem()

    val pendingAdapter = SearchFriendItem()

    /**
     * Used until the list response overwrites it; the title shows maxFriends minus the friend
     * count, so a capacity of 5 with 2 friends shows 3.
     */
    var maxFriends = 5

    override fun isMarkerHost(): Boolean {
        return true
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAlbumFriendsBinding {
        return FragmentAlbumFriendsBinding::inflate
    }

    override fun createDataSource() = ApiClient.get("/v1/friends/list", FriendListResponse::class)
        .asObservable()
        .bindContext(rootContext)
        .doOnNext {
            maxFriends = it.friendCapacity
            friendsAdapter.setList(it.friends.onEach { f -> f.isFriend = true })
            // The flag is set before setList so the incoming rows are bound in request mode rather
            // than search-result mode.
            pendingAdapter.pendingRequest = true
            pendingAdapter.setList(it.pendingFriends)
            // Both state updates run only after the adapters hold the new data, since they read
            // the adapters' contents.
            updateEmptyState()
            updatePendingState()
        }

    override fun getBindingCallback(): ((FragmentAlbumFriendsBinding) -> Unit) {
        return { binding ->
            binding.toolbar.run {
                navigationIcon = tintDrawable(getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext), -1)
                setNavigationOnClickListener(PanelCloseClickListener(this@AlbumFriendsFragment, 2))
            }
            // Pads the root by the status bar height so the toolbar sits below the bar.
            binding.root.updatePadding(top = StatusBarUtil.getStatusBarHeight(rootContext))
            StatusBarUtil.setLightStatusBar(requireActivity(), false)
            binding.laySearch.background = createBorderDrawable(R.color.color_262626, 12f)
            binding.editSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUsers()
                    true
                } else {
                    false
                }
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(rootContext)
            binding.recyclerView.adapter = friendsAdapter

            binding.pendingRecyclerView.layoutManager = LinearLayoutManager(rootContext)
            binding.pendingRecyclerView.adapter = pendingAdapter

            // Runs after both adapters are attached because the data callback fills them and reads
            // their contents.
            refreshIfNeeded()

            binding.editSearch.addTextChangedListener(PhoneFormatWatcher(binding, this))
        }
    }

    fun searchUsers() {
        // Blank input shows a toast and sends no request.
        val inputText = requireBinding().editSearch.text.toString().trim()
        if (inputText.isEmpty()) {
            ToastUtils.showShort(getString(R.string.toast_input_empty))
        } else {
            // The pending section is hidden while the search runs; updatePendingState shows it
            // again from the adapter contents on a response or an error.
            requireBinding().tvPendingTitle.isVisible = false
            requireBinding().pendingRecyclerView.isVisible = false
            val disposable = ApiClient.post("/v1/users/search", User::class)
                .apply { param(requireBinding().editSearch.text.toString(), "key") }
                .asObservable()
                .doOnNext { user ->
                    if (user.id.isNotEmpty()) {
                        // The list is cleared before adding, so it holds at most one search
                        // result, which is offered to add rather than to agree.
                        pendingAdapter.pendingRequest = false
                        pendingAdapter.data.clear()
                        pendingAdapter.notifyDataSetChanged()
                        pendingAdapter.data.add(user)
                        pendingAdapter.notifyDataSetChanged()
                    } else {
                        // An empty id means no user was found, so the earlier pending contents are
                        // kept unchanged.
                        pendingAdapter.notifyDataSetChanged()
                        ToastUtils.showShort(getString(R.string.toast_search_not_found))
                    }
                    updatePendingState()
                }
                .doOnError { updatePendingState() }
                .subscribe()
            // Passes the subscription to the base class through addDisposable.
            addDisposable(disposable)
        }
    }

    fun updateEmptyState() {
        requireBinding().layEmpty.isVisible = friendsAdapter.data.isEmpty()
        requireBinding().tvFriendsTitle.text =
            getString(R.string.album_friend_remaining_count, "${maxFriends - friendsAdapter.data.size}")
        UserManager.setHasFriend(friendsAdapter.data.isNotEmpty())
    }

    fun updatePendingState() {
        requireBinding().tvPendingTitle.isVisible = pendingAdapter.data.isNotEmpty()
        requireBinding().pendingRecyclerView.isVisible = pendingAdapter.data.isNotEmpty()
        requireBinding().guideline.isVisible = pendingAdapter.data.isNotEmpty()
        requireBinding().guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The guideline moves to the bottom (bias 1) when nothing is pending, leaving the
            // space to the friends list.
            verticalBias = if (pendingAdapter.data.isNotEmpty()) 0.5f else 1f
        }
    }

    @Subscribe
    fun onEvent(event: UserEvent) {
        // The user is marked as a friend, appended to the friends list and removed from the
        // pending list, and then both sections and the remaining count are refreshed.
        friendsAdapter.data.add(event.user.apply { isFriend = true })
        // Offset the inserted position by one when the adapter shows a header
        friendsAdapter.notifyItemInserted(
            (if (friendsAdapter.hasHeaderLayout()) 1 else 0) + friendsAdapter.data.size
        )
        // When the list gains its first friend, the whole adapter is also refreshed.
        if (friendsAdapter.data.size == 1) {
            friendsAdapter.notifyDataSetChanged()
        }
        pendingAdapter.remove(event.user)
        updatePendingState()
        updateEmptyState()
    }

    @Subscribe
    fun onEvent(event: UserLoginEvent) {
        // Removes the event's user from the friends list, then updates the empty view and the
        // remaining count.
        friendsAdapter.remove(event.user)
        updateEmptyState()
    }

    override fun usesEventBus() = true
}
