/*
 * Supplies the uploaded result for an image and emits it. If WidgetDatabase already holds a path
 * for imageFile, that path is emitted and the stream completes. Otherwise the image at imagePath
 * is checked for size and uploaded with QiniuUploader. JsonResultSaver passes the upload result to
 * ResultSuccessEmitter and stores it for imageFile, and upload errors go to the emitter's onError.
 */
package app.dranolia;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import android.content.Context;

import com.box.picai.R;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.room.util.WidgetDatabase;


import app.widget10.QiniuUploader;

public final class ImageUploadSource implements ObservableOnSubscribe {
    public final Context context;
    public final File imageFile;
    public final String imagePath;

    public ImageUploadSource(Context context, String imagePath, File imageFile) {
        this.context = context;
        this.imageFile = imageFile;
        this.imagePath = imagePath;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        final Context context = this.context;
        final File imageFile = this.imageFile;
        String imagePath = this.imagePath;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(imageFile, "$imageFile");
        Intrinsics.checkNotNullParameter(imagePath, "$imagePath");
        final String cachedPath = WidgetDatabase.Companion.getInstance(context).findPath(imageFile);
        String path = (cachedPath==null)? "": cachedPath;
        int len = path.length();
        boolean flag = (len == 0);
        if (flag) {
            final ObservableEmitter downloadCallback = emitter;
            ResultSuccessEmitter rse = new ResultSuccessEmitter(downloadCallback);
            MessageFailureEmitter mfe = new MessageFailureEmitter(downloadCallback);
            // The size check reads imagePath, while the database lookup and the saved result use
            // imageFile.
            final File file = new File(imagePath);
            // 5 * 1024 * 1024 = 5,242,880 bytes; a file of exactly this size is still uploaded.
            final long maxSize = 5 * 1024 * 1024;
            // File.length returns 0 for a missing file, so a missing file passes this check and
            // goes on to the upload.
            if (file.length() > maxSize) {
                String str2 = context.getString(R.string.text_photo_file_too_large);
                Intrinsics.checkNotNullExpressionValue(str2, "context.getString(R.stri…ext_photo_file_too_large)");
                mfe.invoke(str2);
            } else {
                // The list holds only the single image path.
                io.reactivex.Observable uploadObservable = QiniuUploader
                        .uploadImages(java.util.Arrays.asList(imagePath));
                JsonResultSaver sst = new JsonResultSaver(
                        rse, context, imageFile);
                // The onNext consumer is empty because doOnNext has already handled each result.
                uploadObservable.doOnNext(sst).subscribe(
                        io.reactivex.internal.functions.Functions.emptyConsumer(),
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                downloadCallback.onError(error);
                            }
                        });
            }
        } else {
            final ObservableEmitter downloadCallback = emitter;
            downloadCallback.onNext(path);
            downloadCallback.onComplete();
        }
    }
}
