/*
 * Handles a media pick by taking the first item's real path (an empty string when nothing came
 * back), showing a loading dialog and choosing an mp3 cache file. AudioConvertSubscriber does its
 * work on an io thread; emissions go to ResultConsumer, errors to LoginResultConsumer, and
 * completion to DialogDismissRunnable.
 */
package app.debug

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import app.util.DialogUtils
import app.widget10.MediaStorageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class AudioSelectCallback2(private val fragment: DebugFragment) :
  OnResultCallbackListener<LocalMedia> {
  override fun onCancel() {}

  override fun onResult(result: ArrayList<LocalMedia>?) {
    val path = result?.firstOrNull()
        ?.realPath ?: ""
    val dialog = DialogUtils.showLoadingDialog(fragment.rootContext)
    val cacheFile =
      MediaStorageUtils.audioCacheFile("mp3").absolutePath
    val converted = Observable.create(AudioConvertSubscriber(path, cacheFile) as ObservableOnSubscribe<Any>)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    // These hooks are chained after observeOn, so they run on the main thread rather than the io
    // thread.
    val withResult = converted.doOnNext(ResultConsumer(path, fragment, cacheFile))
    val withError = withResult.doOnError(LoginResultConsumer(0))
    withError.doOnComplete(DialogDismissRunnable(dialog, 0)).subscribe()
  }
}
