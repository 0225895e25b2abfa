/*
 * Runs two flows that pair a photo with audio. downloadAudioFile fetches an audio file and a
 * picture by URL. savePhotoWithAudio first checks its inputs, then builds an audio source and an
 * image upload source and sends their results on with a title and subtitle. Both flows open a
 * loading dialog first and zip their two sources, so the success callback sees one pair. Both
 * subscribe on the io scheduler and deliver events on the main thread, where errors reach a
 * consumer that also holds the dialog and completion reaches DialogDismisser.
 */
package app.dranolia

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import app.config2.ResultAdapter
import app.pager.SwitchConsumer
import app.util.DialogUtils
import app.widget10.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import java.io.File

object VelroZaImporter {

    /**
     * Imports audio for photo from URLs
     */
    fun downloadAudioFile(
        context: Context,
        audioUrl: String,
        pictureUrl: String,
        onSuccess: (Any?, Any?) -> Unit,
        onFailure: (Any?) -> Unit
    ) {
        val dialog = DialogUtils.showLoadingDialog(context)
        val audioDownload = Observable.create(AudioDownloader(audioUrl, context)) as Observable<Any>
        val pictureDownload = FileUtils.downloadPicture(pictureUrl, true)

        // The audio path and the picture path arrive together as one pair.
        val zipped = Observable.zip(audioDownload, pictureDownload,
            io.reactivex.functions.BiFunction<Any, String, Pair<Any, String>> { audio, picture -> Pair(audio, picture) })
        // The subscribeOn call moves the work of both sources off the main thread. The observeOn
        // call makes sure the callbacks that touch the dialog and UI run on the main thread.
        val subscribedOn = zipped.subscribeOn(Schedulers.io())
        val observedOn = subscribedOn.observeOn(AndroidSchedulers.mainThread())

        val successCallback = SwitchConsumer(onSuccess, 10)
        val errorCallback = ErrorDialogConsumer(onFailure, dialog, 1)
        val finalError = DialogDismisser(dialog, 1)

        // Each pair reaches successCallback, an error reaches errorCallback, and completion
        // reaches finalError. The bare subscribe() is what starts the chain.
        observedOn.doOnNext(successCallback).doOnError(errorCallback).doOnComplete(finalError).subscribe()
    }

    fun savePhotoWithAudio(
        context: Context,
        photoPath: String,
        audioPath: String,
        title: String,
        subtitle: String,
        onSuccess: (io.belvinor.android.box.data.VelroZaShareSuccessResponse) -> Unit,
        onError: (String) -> Unit
    ) {
        // The checks run in the order photo, audio, title, subtitle, and the first empty one shows
        // its toast and returns before any dialog or upload starts. For example, if both the photo
        // path and the title are empty, only the photo tip appears.
        if (photoPath.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_photo))
            return
        }

        if (audioPath.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_audio))
            return
        }

        if (title.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_title))
            return
        }

        if (subtitle.isEmpty()) {
            ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_subtitle))
            return
        }

        val audioFile = File(audioPath)
        val photoFile = File(photoPath)
        val dialog = DialogUtils.showLoadingDialog(context)

        val audioTranscode = Observable.create(AudioTranscoder(context, audioPath, audioFile)) as Observable<Any>
        val imageUpload = Observable.create(ImageUploadSource(context, photoPath, photoFile)) as Observable<Any>

        // The uploaded audio and photo ids go on together as one pair.
        val zipped = Observable.zip(audioTranscode, imageUpload,
            io.reactivex.functions.BiFunction<Any, Any, Pair<Any, Any>> { audio, photo -> Pair(audio, photo) })
        // Each zipped pair is turned into a further observable built from the title and subtitle
        // captured at call time. Its values are what reach the success callback.
        val mapped = zipped.flatMap(VelroZaShareRequest(title, subtitle) as io.reactivex.functions.Function<Pair<Any, Any>, Observable<Any>>)
        val subscribedOn = mapped.subscribeOn(Schedulers.io())
        val observedOn = subscribedOn.observeOn(AndroidSchedulers.mainThread())

        val successCallback = ResultAdapter(onSuccess, 1)
        val errorCallback = ErrorDialogConsumer(onError, dialog, 0)
        val finalError = DialogDismisser(dialog, 0)

        observedOn.doOnNext(successCallback).doOnError(errorCallback).doOnComplete(finalError).subscribe()
    }
}
