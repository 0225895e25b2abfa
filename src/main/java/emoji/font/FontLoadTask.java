/*
 * Makes sure the emoji font file in the app's files directory exists and matches the configured
 * MD5 before loading it. It downloads the font with OkHttp when no usable copy is cached, then
 * builds an emoji2 MetadataRepo from the file. call() blocks on network and disk I/O. Every
 * failure (HTTP error, empty body, write error, checksum mismatch) is thrown to the caller.
 */
package emoji.font;

import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;

import kotlin.jvm.internal.Intrinsics;

import app.util.BundleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public final class FontLoadTask implements Callable {
   public final FontSource owner;

   public FontLoadTask(FontSource owner) {
      this.owner = owner;
   }

   @Override
   public final Object call() throws IOException, NoSuchAlgorithmException {
      FontSource source = this.owner;
      Intrinsics.checkNotNullParameter(source, "this$0");
      File filesDir = source.context.getFilesDir();
      Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
      File font = BundleUtils.resolve(filesDir, "emoji.ttf");
      // A cached font is reused only when it is a regular file with the expected MD5.
      boolean cached;
      if (font.exists()) {
         // A non-file entry with the font's name, such as a directory, is deleted so the download
         // below can write a regular file there.
         if (!font.isFile()) {
            font.delete();
            cached = false;
         } else if (Intrinsics.areEqual(FontSource.md5(font), source.config.md5)) {
            cached = true;
         } else {
            // A stale or corrupt copy is removed before downloading again.
            font.delete();
            cached = false;
         }
      } else {
         cached = false;
      }

      if (!cached) {
         Intrinsics.checkNotNullParameter(Intrinsics.stringPlus(source.config.url, "start download emoji font: "), "message");
         Response response = app.network.ApiBase.client()
                 .newCall(new Request.Builder().url(source.config.url).get().build()).execute();
         if (!response.isSuccessful()) {
            // Any non-2xx status aborts with the HTTP code in the message.
            throw new IllegalStateException(Intrinsics.stringPlus("http request failed: ", Integer.valueOf(response.code())));
         }

         ResponseBody body = response.body();
         if (body == null) {
            throw new IllegalStateException("null response body");
         }

         // The stream opens with append false, so any bytes already in the file are truncated
         // before the body is written.
         BufferedSink sink = Okio.buffer(Okio.sink(new FileOutputStream(font, false)));
         Throwable failure = null;

         try {
            try {
               sink.writeAll(body.source());
            } catch (Throwable e) {
               // The write failure is saved so closeFinally gets it while the sink is closed in
               // the finally block.
               failure = e;
               throw e;
            }
         } finally {
            BundleUtils.closeFinally(sink, failure);
         }

         // A download with the wrong checksum stays on disk and throws here. The next call finds
         // it, sees the mismatch and deletes it before trying again.
         if (!Intrinsics.areEqual(FontSource.md5(font), source.config.md5)) {
            throw new IllegalStateException("md5 check fail");
         }
      }

      // MetadataRepo reads the emoji metadata from a new stream over the same file that the
      // Typeface is created from.
      MetadataRepo repo = MetadataRepo.create(Typeface.createFromFile(font), new FileInputStream(font));
      Intrinsics.checkNotNullExpressionValue(repo, "create(\n            Typeface.createFromFile(font),\n            font.inputStream(),\n        )");
      return repo;
   }
}
