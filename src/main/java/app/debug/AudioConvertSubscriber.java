/*
 * Runs one of two media jobs as an Observable source, chosen by kind, with path and payload
 * meaning different things in each. Kind 0 extracts the audio track of the video at path into the
 * output path in payload, then emits the Boolean result and completes. Kind 1 downloads the URL in
 * path into the File in payload. It hands the emitter to a success action and an error handler, so
 * kind 1's results are emitted from those handlers and not from subscribe itself.
 */
package app.debug;

import app.bluetooth.headset.ClearDialogAction;
import app.bluetooth.headset.ImageDownloadErrorHandler;
import app.bluetooth.headset.ImageSaveSuccessAction;
import app.download.BoxDownloader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.widget10.VideoAudioExtractor;


import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class AudioConvertSubscriber implements ObservableOnSubscribe {

    public final int kind;

    public final Object payload;

    public final String path;
    /**
     * Each subscription repeats the work, because nothing is cached between subscribers.
     */
    public @Override void subscribe(ObservableEmitter emitter) throws IOException {
        switch (this.kind) {
        case 0:
            String videoPath = this.path;
            String audioPath = (String) this.payload;
            Intrinsics.checkNotNullParameter(videoPath, "$videoPath");
            Intrinsics.checkNotNullExpressionValue(audioPath, "audioPath");
            Boolean extractAudioTrack = VideoAudioExtractor.INSTANCE.extractAudioTrack(videoPath, audioPath);
            // Extraction runs synchronously, so the result
            // and completion are sent before subscribe returns.
            ObservableEmitter downloadCallback = emitter;
            downloadCallback.onNext(extractAudioTrack);
            downloadCallback.onComplete();
            return;
        default:
            File audioFile = (File) this.payload;
            String audioUrl = this.path;
            Intrinsics.checkNotNullParameter(audioFile, "$audioFile");
            Intrinsics.checkNotNullParameter(audioUrl, "$audioUrl");
            ArrayList arrayList = BoxDownloader.INSTANCE.getListeners();
            ObservableEmitter callback = emitter;
            // ClearDialogAction, the success action and the error handler are given to the
            // downloader. Only the last two hold the emitter.
            BoxDownloader.INSTANCE.download(audioFile, audioUrl, ClearDialogAction.INSTANCE, new ImageSaveSuccessAction(callback, audioFile), new ImageDownloadErrorHandler(callback));
            return;
        }
    }

    /**
     * Kind 1: payload is the target file and path is the audio URL.
     */
    public AudioConvertSubscriber(File file, String str) {
        this.kind = 1;
        this.payload = file;
        this.path = str;
    }

    /**
     * Kind 0: path is the source video and payload is the output audio path.
     */
    public AudioConvertSubscriber(String str, String str2) {
        this.kind = 0;
        this.path = str;
        this.payload = str2;
    }
}
