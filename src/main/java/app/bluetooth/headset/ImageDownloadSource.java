/*
 * Starts a BoxDownloader download of imageUrl into imageFile each time an observer subscribes. The
 * emitter goes to VideoSaveSuccessAction, together with the file, and to
 * VideoDownloadErrorHandler, so the outcome reaches subscribers through those callbacks.
 * DismissAction.INSTANCE is passed as the third argument.
 */
package app.bluetooth.headset;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.download.BoxDownloader;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ImageDownloadSource implements ObservableOnSubscribe {
    public final File imageFile;
    public final String imageUrl;

    public ImageDownloadSource(File imageFile, String imageUrl) {
        this.imageFile = imageFile;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        File file = this.imageFile;
        String url = this.imageUrl;
        // Either null value throws NullPointerException before any download starts.
        Intrinsics.checkNotNullParameter(file, "$imageFile");
        Intrinsics.checkNotNullParameter(url, "$imageUrl");
                ObservableEmitter createEmitter = emitter;
        BoxDownloader.INSTANCE.download(file, url, DismissAction.INSTANCE, new VideoSaveSuccessAction(createEmitter, file), new VideoDownloadErrorHandler(createEmitter));
    }
}
