/*
 * Produces a usable audio path for a file and emits it. If WidgetDatabase already holds a path for
 * the file, that path is emitted and the stream completes. Otherwise the source extension picks
 * the route. Formats whose code is 21 to 25 are first converted by MediaSource into an m4a cache
 * file, and the resulting path reaches AudioFileValidator through ForwardStringCallback. Any other
 * format is handed to the validator directly. Conversion errors go to MessageErrorEmitter, which
 * holds the same emitter.
 */
package app.dranolia;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.album.ActionConsumer;
import app.album.CallbackConsumer;

import android.content.Context;

import app.bluetooth.headset.MediaSource;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import app.room.util.WidgetDatabase;

import app.widget10.MediaStorageUtils;
import widget.NullCheckMapper;

public final class AudioTranscoder implements ObservableOnSubscribe {
    public final Context context;
    public final File audioFile;
    public final String audioPath;

    public AudioTranscoder(Context context, String audioPath, File file) {
        this.context = context;
        audioFile = file;
        this.audioPath = audioPath;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        final Context context = this.context;
        final File audioFile= this.audioFile;
        String audioPath= this.audioPath;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(audioFile, "$audioFile");
        Intrinsics.checkNotNullParameter(audioPath, "$audioPath");
        final String cachedPath = WidgetDatabase.Companion.getInstance(context).findPath(audioFile);
        // A null lookup result is treated like an empty path, meaning nothing is cached.
        final String path = (cachedPath == null) ? "" : cachedPath;
        int len = path.length();
        boolean flag = (len == 0);
        if (flag) {
            final ObservableEmitter downloadCallback = emitter;
            final AudioFileValidator audioFileValidator =
                    new AudioFileValidator(context, audioFile, downloadCallback);

            HashMap<String, NullCheckMapper.AudioFormat> audioFormat = NullCheckMapper.formats;
            int ix = audioPath.lastIndexOf(".");
            // The extension is uppercased before the lookup in NullCheckMapper.formats, so
            // "a.flac" looks up "FLAC". A path with no dot gives a null format and takes the
            // direct route.
            NullCheckMapper.AudioFormat fmt = ix<0? null : audioFormat.get(audioPath.substring(ix+1).toUpperCase());
            // Formats with codes 21 to 25 are converted to m4a first
            boolean flag2 = (fmt != null && fmt.code >=21 && fmt.code <=25);

            if (flag2) {
                final ForwardStringCallback forwardStringCallback = new ForwardStringCallback(audioFileValidator);
                final MessageErrorEmitter messageErrorEmitter = new MessageErrorEmitter(downloadCallback);
                // One cache path is computed and given both to MediaSource as its output and to
                // ActionConsumer, so the value passed on matches the file written.
                final String cacheM4a =
                        MediaStorageUtils.INSTANCE.audioCacheFile("m4a").getAbsolutePath();
                MediaSource mediaSource = new MediaSource(audioPath, cacheM4a);
                // Conversion runs on the io scheduler, while the next and error callbacks run on
                // the Android main thread.
                final Observable observable = Observable.create(mediaSource)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                ActionConsumer ac = new ActionConsumer(2, forwardStringCallback, cacheM4a);
                Observable withResult = observable.doOnNext(ac);
                CallbackConsumer mee = new CallbackConsumer(messageErrorEmitter, 1);
                // Results and errors are handled only by the doOnNext and doOnError side effects,
                // so the argument-less subscribe just starts the work.
                withResult.doOnError(mee).subscribe();
            } else {
                audioFileValidator.invoke(audioPath);
            }
        } else {
            // A cached path skips both conversion and validation.
            final ObservableEmitter downloadCallback = emitter;
            downloadCallback.onNext(path);
            downloadCallback.onComplete();
        }
    }
}
