/*
 * Maps one upstream value to a follow-up result, with kind choosing the branch and payload holding
 * the input captured for that branch. Kind 0 ignores the incoming User and uploads the captured
 * image list. Every other kind treats the value as a Bitmap and payload as an encoded image
 * string. It creates a picture file typed from that string and wraps an ImageSaver for the bitmap
 * and file together with the io and main-thread schedulers.
 */
package app.album;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Bitmap;

import app.ui.ViewDrawables;
import app.widget10.FileUtils;
import app.widget10.ImageSaver;
import app.widget10.QiniuUploader;
import app.widget10.UrlPatterns;
import io.belvinor.android.box.data.User;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Shared mapper; {@code kind} selects which mapping is applied.
 */
public final class MultiStepMapper implements Function {
    /**
     * Only 0 picks the upload branch; 1 and any other number fall through to the image-save
     * branch.
     */
    public final int kind;
    /**
     * Each branch casts this differently, to a List for kind 0 and to a String otherwise, so a
     * mismatched payload throws ClassCastException inside apply.
     */
    public final Object payload;

    public MultiStepMapper(Serializable payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                List source = (List) payload;
                User it = (User) value;
                int i = AlbumEditProfileFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(source, "$source");
                Intrinsics.checkNotNullParameter(it, "it");
                // The User value only passes the null check; the upload depends on the captured
                // list alone.
                return QiniuUploader.uploadImages(source);
            case 1: default:
                String encodeStr = (String) payload;
                Bitmap bitmap = (Bitmap) value;
                Object lock = FileUtils.lock;
                Intrinsics.checkNotNullParameter(encodeStr, "$encodeStr");
                Intrinsics.checkNotNullParameter(bitmap, "it");
                // When the pattern finds a match, the image type is its first capture group; with
                // no match it falls back to jpeg, and that type names both the file and the
                // saver's format.
                Matcher m = UrlPatterns.BASE64_IMAGE_TYPE.matcher(encodeStr);
                String imageType;
                if (m.find()) {
                    imageType = m.group(1);
                } else {
                    imageType = "jpeg";
                }
                Intrinsics.checkNotNullExpressionValue(imageType, "getBase64ImageType(encodeStr)");
                File file = FileUtils.createPicFile(imageType, true);
                ImageSaver task = new ImageSaver(bitmap, imageType, file);
                cg.z_2 obs = new cg.o_2<>(task).i(Schedulers.io());
                Scheduler mainThread = AndroidSchedulers.mainThread();
                int bufferSize = Flowable.bufferSize();
                ViewDrawables.requirePositive(bufferSize, "bufferSize");
                return new cg.w_2<>(obs, mainThread, true, bufferSize);
        }
    }
}
