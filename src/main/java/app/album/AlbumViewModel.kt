package app.album

import androidx.lifecycle.ViewModel
import app.http.ApiClient
import io.belvinor.android.box.data.FriendListResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/** The publish tab's data: the user's friends and how many are allowed. */
class AlbumViewModel : ViewModel() {

    /** GET /v1/friends/list, delivered on the main thread. */
    fun loadFriends(): Observable<FriendListResponse> =
        ApiClient.createService("/v1/friends/list", FriendListResponse::class)
            .toObservable()
            .map { it as FriendListResponse }
            .observeOn(AndroidSchedulers.mainThread())
}
