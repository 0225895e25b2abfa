/*
 * Serves as an Observable source in one of two modes, chosen by the constructor that built it.
 * Mode 0 starts a BoxDownloader download and passes the emitter to FileSaveSuccessAction and
 * FileDownloadErrorHandler, so the outcome arrives through those callbacks. Mode 1 runs
 * VideoAudioExtractor synchronously on the subscribing thread, then emits its Boolean result
 * followed by completion.
 */
package app.bluetooth.headset;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.download.BoxDownloader;
import app.widget10.VideoAudioExtractor;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public final class MediaSource implements ObservableOnSubscribe {
    // 0: download a video to a file, otherwise: extract the audio track of a video
    public final int type;
    /**
     * Holds a File in mode 0 and the audio output path in mode 1; subscribe casts it back
     * according to type.
     */
    public final Object target;
    /**
     * Holds the video URL in mode 0 and the video file path in mode 1.
     */
    public final String source;

    public MediaSource(File videoFile, String videoUrl) {
        this.type = 0;
        this.target = videoFile;
        this.source = videoUrl;
    }

    /**
     * Overload resolution picks this constructor when the first argument is a String, so the call
     * site fixes the mode.
     */
    public MediaSource(String videoPath, String audioPath) {
        this.type = 1;
        this.source = videoPath;
        this.target = audioPath;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws IOException {
        if (this.type == 0) {
            File videoFile = (File) this.target;
            String videoUrl = this.source;
            Intrinsics.checkNotNullParameter(videoFile, "$videoFile");
            Intrinsics.checkNotNullParameter(videoUrl, "$videoUrl");
            ObservableEmitter createEmitter = emitter;
            BoxDownloader.INSTANCE.download(videoFile, videoUrl, ResetStateAction.INSTANCE, new FileSaveSuccessAction(createEmitter, videoFile), new FileDownloadErrorHandler(createEmitter));
        } else {
            String videoPath = this.source;
            String audioPath = (String) this.target;
            Intrinsics.checkNotNullParameter(videoPath, "$videoPath");
            Intrinsics.checkNotNullExpressionValue(audioPath, "audioPath");
            Boolean extractAudioTrack = VideoAudioExtractor.INSTANCE.extractAudioTrack(videoPath, audioPath);
            ObservableEmitter createEmitter = emitter;
            createEmitter.onNext(extractAudioTrack);
            createEmitter.onComplete();
        }
    }
}
