/*
 * Builds the Single that uploads one path. A FileUploader is subscribed on the io scheduler, its
 * result is observed on the Android main thread, and each JSON result is paired with its path.
 * Nothing runs until that Single is subscribed, and each subscription starts a new upload.
 * observeOn moves only the result, so progress callbacks run on whichever thread reports them.
 */
package app.upload

import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers

class UploadFlowMapper(token: String, onProgress: ((Float) -> Unit)?):
    Function<String, SingleMap<JSONObject, Pair<String, JSONObject>>> {

    private var onProgress: ((Float) -> Unit)? = null

    private var token: String

    init {
        this.token = token
        this.onProgress = onProgress
    }

    override fun apply(path: String): SingleMap<JSONObject, Pair<String, JSONObject>> {
        val client = UploadClientHolder.uploadClient
        val uploadToken = token
        val progress = onProgress
        val uploadTask = FileUploader(path, uploadToken, progress)
        // subscribeOn moves FileUploader.subscribe, including the in-memory file read, off the
        // caller's thread and onto an io thread.
        val singleJustOnSubscribe = SingleCreate(uploadTask).subscribeOn(Schedulers.io())
        val mainThread = AndroidSchedulers.mainThread()
        val singleJustOnAssembly = SingleObserveOn(singleJustOnSubscribe, mainThread)
        val jsonResultMapper = JsonResultMapper(path)
        return SingleMap(singleJustOnAssembly, jsonResultMapper)
    }
}
