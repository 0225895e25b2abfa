package app.debug

import app.rx.functions.Functions
import app.rx.ops.ConsumerObserver
import app.rx.ops.ObservableCreate
import app.rx.schedulers.RxSchedulers
import app.util.DialogUtils
import app.widget10.MediaStorageUtils
import scheduler.AndroidSchedulers
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

class AudioSelectCallback2(private val fragment: DebugFragment) :
  OnResultCallbackListener<LocalMedia> {
  override fun onCancel() {}

  override fun onResult(result: ArrayList<LocalMedia>?) {
    // A null or empty result gives an empty path, which is still passed on to conversion.
    val path = result?.firstOrNull()
        ?.realPath ?: ""
    val dialog = DialogUtils.showLoadingDialog(fragment.rootContext)
    val cacheFile =
      MediaStorageUtils.audioCacheFile("mp3").absolutePath
    // Conversion runs on the IO scheduler, and results are delivered on the main thread.
    val converted = ObservableCreate(AudioConvertCallable(path, cacheFile))
        .subscribeOn(RxSchedulers.IO)
        .observeOn(AndroidSchedulers.mainThread())
    val withResult = ConsumerObserver(
        converted,
        ResultConsumer(path, fragment, cacheFile),
        Functions.EMPTY_CONSUMER,
        Functions.EMPTY_ACTION
    )
    val withError = ConsumerObserver(
        withResult,
        Functions.EMPTY_CONSUMER,
        DebugConsumer(0),
        Functions.EMPTY_ACTION
    )
    // The outermost observer's completion action holds the loading dialog; subscribing here starts
    // the whole chain.
    ConsumerObserver(
        withError,
        Functions.EMPTY_CONSUMER,
        Functions.EMPTY_CONSUMER,
        DialogDismissAction(dialog, 0)
    ).subscribe()
  }
}
