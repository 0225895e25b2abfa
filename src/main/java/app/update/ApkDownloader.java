/*
 * Downloads an APK over HTTP into a file when subscribed, and reports through the constructor's
 * callbacks rather than the emitter. The request runs synchronously on the subscribing thread,
 * using the OkHttpClient from the DownloadRegistry channel's client config. The body is copied in
 * 1 KB chunks while throttled progress percentages are posted to the main thread. After the copy,
 * onSuccess runs if the body was saved; otherwise onError receives the response message. Request
 * failures are thrown as AppException code 8, copy failures as code 9, and the
 * unsuccessful-response path uses code 7.
 */
package app.update;

import app.error.AppException;
import app.error.ResponseException;
import app.network.ClientConfig;
import app.thread.MainThread;
import app.util.BundleUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ApkDownloader implements ObservableOnSubscribe<Object> {
    public final String apkUrl;
    public final Function0 onSuccess;
    public final File apkFile;
    public final Function1 progressListener;
    public final Function1 onError;

    public ApkDownloader(String apkUrl, Function1<? super AppException, Unit> onError, File apkFile, Function1<? super Integer, Unit> progressListener, Function0<Unit> onSuccess) {
        this.apkUrl = apkUrl;
        this.onError = onError;
        this.apkFile = apkFile;
        this.progressListener = progressListener;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        String url = this.apkUrl;
        Function1 errorCallback = this.onError;
        File file = this.apkFile;
        Function1 progressCallback = this.progressListener;
        Function0 successCallback = this.onSuccess;
        Intrinsics.checkNotNullParameter(url, "$apkUrl");
        Intrinsics.checkNotNullParameter(errorCallback, "$onError");
        Intrinsics.checkNotNullParameter(file, "$apkFile");
        Intrinsics.checkNotNullParameter(progressCallback, "$progressListener");
        Intrinsics.checkNotNullParameter(successCallback, "$onSuccess");
        Request request = new Request.Builder().url(url).build();
        Response response;
        long contentLength;
        try {
            // A missing client config or client throws Kotlin's uninitialized-property exception,
            // which is not an IOException, so it escapes without the code 8 wrapping.
            ClientConfig clientConfig = DownloadRegistry.INSTANCE.getChannel().clientConfig;
            if (clientConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("clientConfig");
                throw null;
            }
            OkHttpClient okClient = clientConfig.getOkClient();
            if (okClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("okClient");
                throw null;
            }
            response = okClient.newCall(request).execute();
            ResponseBody body = response.body();
            // A null body gives a length of 0; the body is fetched again below to open the stream.
            contentLength = body == null ? 0L : body.contentLength();
        } catch (IOException e) {
            throw new AppException(e, 8);
        }
        byte[] buffer = new byte[1024];
        long downloaded = 0L;
        Unit copied = null;
        try {
            ResponseBody body = response.body();
            // The stream is opened only for a successful response that has a body; otherwise
            // copied stays null and the error callback runs below.
            InputStream input = body == null || !response.isSuccessful() ? null : body.byteStream();
            if (input != null) {
                try {
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        // Starting the clock here means the first progress post waits 1.2 s unless
                        // the download reaches 100 sooner.
                        long lastProgressTime = System.currentTimeMillis();
                        while (true) {
                            int read = input.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                            downloaded += (long) read;
                            // The multiplication is done in long before dividing, so large files
                            // do not overflow; for example, 1024 of 2048 bytes gives 100 * 1024 /
                            // 2048 = 50.
                            int progress = (int) (100 * downloaded / contentLength);
                            long now = System.currentTimeMillis();
                            // report progress at most every 1.2 s, and always once it reaches 100
                            if (now - lastProgressTime >= 1200L || progress >= 100) {
                                MainThread.post(new ProgressNotifier(progressCallback, progress));
                                lastProgressTime = now;
                            }
                        }
                    } catch (Throwable outputError) {
                        // The output is closed with the error in flight before that error is
                        // rethrown, and the outer handler then closes the input the same way.
                        BundleUtils.closeFinally(output, outputError);
                        throw outputError;
                    }
                    // On the normal path the output is also closed before the input.
                    BundleUtils.closeFinally(output, null);
                } catch (Throwable inputError) {
                    BundleUtils.closeFinally(input, inputError);
                    throw inputError;
                }
                BundleUtils.closeFinally(input, null);
                copied = Unit.INSTANCE;
            }
        } catch (Throwable e) {
            // Any failure while copying or closing, including those rethrown above, becomes
            // AppException code 9.
            throw new AppException(e, 9);
        }
        Unit result = null;
        if (copied != null) {
            // Runs on the subscribing thread, unlike progress updates, which go through
            // MainThread.post.
            successCallback.invoke();
            result = Unit.INSTANCE;
        }
        // no response body to save
        if (result == null) {
            response.code();
            String message = response.message();
            errorCallback.invoke(new AppException(new ResponseException(message), 7));
        }
    }
}
