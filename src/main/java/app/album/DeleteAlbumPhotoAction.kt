/*
 * Deletes one shared album photo by sending its id to the delete endpoint while a loading
 * indicator shows. The response then goes to ActionResultConsumer with code 0, the button and the
 * item.
 */
package app.album

import android.widget.TextView
import app.ext.withLoading
import app.http.ApiClient
import io.belvinor.android.box.data.SharedAlbumItemData
import io.belvinor.android.box.data.SuccessResponse

class DeleteAlbumPhotoAction(
    private val view: TextView,
    private val item: SharedAlbumItemData,
    private val fragment: AlbumPhotoFragment
) : Function0<Unit> {
    override fun invoke() {
        // The subscription is handed to the fragment rather than kept here.
        fragment.addDisposable(
            ApiClient.createRequest("/v1/sharedAlbums/delete", SuccessResponse::class)
                .addParam(
                    item.id, "id"
                ).toObservable().withLoading(fragment.rootContext)
                .doOnNext(ActionResultConsumer(0, view, item)).subscribe()
        )

    }

}
