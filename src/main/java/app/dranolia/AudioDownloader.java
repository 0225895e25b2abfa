/*
 * Downloads an audio URL into a public music file, reporting the result through the RxJava
 * emitter. The extension is taken from the URL's last path segment and chooses the target file's
 * suffix. BoxDownloader.download receives the target file and the URL, a no-op action, a
 * FilePathEmitAction holding the emitter and the file, and a DownloadFailureHandler holding the
 * emitter and the context.
 */
package app.dranolia;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import android.content.Context;
import android.net.Uri;

import app.download.BoxDownloader;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.widget10.MediaStorageUtils;

public final class AudioDownloader implements ObservableOnSubscribe {
    public final String audioUrl;
    public final Context context;

    public AudioDownloader(String str, Context context) {
        this.audioUrl = str;
        this.context = context;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        final String str = this.audioUrl;
        final Context context = this.context;
        Intrinsics.checkNotNullParameter(str, "$audioUrl");
        Intrinsics.checkNotNullParameter(context, "$context");
        final String substring;
        // Position of the last dot, the extension follows it
        final String segment = Uri.parse(str).getLastPathSegment();
        // A URL with no path segment is treated as an empty name, so it gets no extension.
        final String name = (segment == null) ? "" : segment;
        final int dotIndex = name.lastIndexOf(".");
        // For a segment "song.ogg" this yields "ogg". A name without a dot, or ending in a dot,
        // yields an empty string.
        substring = (dotIndex < 0) ? "" : name.substring(dotIndex + 1);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        // An empty extension falls back to "mp3", so "track" is saved as an mp3 file.
        final File publicMusicFile = MediaStorageUtils.INSTANCE.publicMusicFile((substring.length() == 0) ? "mp3" : substring);
        final File file = publicMusicFile;
        // The success and failure handlers both report through the emitter.
        final ObservableEmitter downloadCallback = emitter;
        BoxDownloader.INSTANCE.download(
                file,
                str,
                NoOpAction.INSTANCE,
                new FilePathEmitAction(downloadCallback, file),
                new DownloadFailureHandler(downloadCallback, context));
    }
}
