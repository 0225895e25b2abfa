package app.settings;

import app.widget10.ClearPictureCacheDirLogMessage;
import app.widget10.ClearPictureCacheLogMessage;
import app.widget10.FileUtils;
import app.widget10.MediaStorageUtils;
import app.core.AppHolder;
import app.util.BundleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes matching entries in picDir and cachePicDir, then clears the image disk cache, so it must
 * run on a background thread.
 */
public final class PicCacheClearTask implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object obj = FileUtils.lock;
        // listFiles returns null for a missing or unreadable directory, and that directory is then
        // skipped.
        File[] picFiles = MediaStorageUtils.INSTANCE.picDir().listFiles();
        if (picFiles != null) {
            ArrayList arrayList = new ArrayList();
            for (File file : picFiles) {
                String name = file.getName();
                // Entries are collected first and deleted afterwards, so nothing is removed while
                // the array is still being filtered.
                if (kotlin.text.StringsKt.contains(name, "PIC_", false)) {
                    arrayList.add(file);
                }
            }
            for (File file2 : (ArrayList<File>) arrayList) {
                // Each entry is logged before it is deleted.
                BundleUtils.log(new ClearPictureCacheDirLogMessage(file2));
                Object obj2 = FileUtils.lock;
                FileUtils.deleteRecursively(file2);
            }
        }
        // MediaStorageUtils has no cachePicDir; the second folder searched is the app's external
        // cache directory, checked the way MediaStorageUtils checks storage.
        File[] cacheFiles = MediaStorageUtils.INSTANCE.requireStorage(AppHolder.INSTANCE.getContext().getExternalCacheDir()).listFiles();
        if (cacheFiles != null) {
            ArrayList cacheList = new ArrayList();
            for (File file3 : cacheFiles) {
                String cacheName = file3.getName();
                if (kotlin.text.StringsKt.contains(cacheName, "PIC_", false)) {
                    cacheList.add(file3);
                }
            }
            for (File file4 : (ArrayList<File>) cacheList) {
                BundleUtils.log(new ClearPictureCacheLogMessage(file4));
                Object obj3 = FileUtils.lock;
                FileUtils.deleteRecursively(file4);
            }
        }
        Object obj4 = FileUtils.lock;
        // File deletion happens before the thread check, so a call on the main thread deletes the
        // files and then throws.
        // Glide.clearDiskCache itself throws IllegalArgumentException("You must call this method on a
        // background thread") when called on the main thread.
        com.bumptech.glide.Glide.get(AppHolder.INSTANCE.getContext()).clearDiskCache();
        return Unit.INSTANCE;
    }
}
