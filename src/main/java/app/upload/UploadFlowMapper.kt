package app.upload

import io.reactivex.functions.Function
import app.rx.core.RxSchedulers
import app.rx.core.SingleCreate
import app.rx.core.SingleMap
import app.rx.core.SingleObserveOn
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers

class UploadFlowMapper(token: String, onProgress: ((Float) -> Unit)?):
    Function<String, SingleMap<Pair<String, JSONObject>>> {

    private var onProgress: ((Float) -> Unit)? = null

    private var token: String

    init {
        this.token = token
        this.onProgress = onProgress
    }

    /**
     * Builds the upload for one path. The upload runs on the IO scheduler, its result is delivered
     * on the main thread, and the result is paired with the path.
     */
    override fun apply(path: String): SingleMap<Pair<String, JSONObject>> {
        val client = UploadClientHolder.uploadClient
        val uploadToken = token
        val progress = onProgress
        val uploadTask = FileUploader(path, uploadToken, progress)
        val singleJustOnSubscribe = SingleCreate(uploadTask).subscribeOn(RxSchedulers.IO)
        val mainThread = AndroidSchedulers.mainThread()
        // This moves only success and error onto the main thread. Progress callbacks are called
        // directly from the upload's progress listener.
        val singleJustOnAssembly = SingleObserveOn(singleJustOnSubscribe, mainThread)
        val jsonResultMapper = JsonResultMapper(path)
        return SingleMap(singleJustOnAssembly, jsonResultMapper)
    }
}
