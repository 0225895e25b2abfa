package gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import m1.i_2;
import m1.k_2;

import p1.w_2;

import q1.b_2;

/**
 * Decodes a GIF from an InputStream by reading the whole stream into memory and passing the bytes
 * to the ByteBuffer decoder.
 */
public final class StreamGifDecoder implements k_2 {
    public final List<ImageHeaderParser> decoders;
    public final k_2<ByteBuffer, GifDrawable> bufferDecoder;
    public final b_2 byteArrayPool;

    public StreamGifDecoder(ArrayList arrayList, ByteBufferGifDecoder bufferDecoder, b_2 byteArrayPool) {
        this.decoders = arrayList;
        this.bufferDecoder = bufferDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean a(@NonNull Object obj, @NonNull i_2 options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // Accepts the stream only when animation is not disabled in the options and the header
        // parsers report GIF.
        if (!((Boolean) options.c(GifOptions.DISABLE_ANIMATION)).booleanValue() && ImageHeaderParserUtils.getType(this.decoders, inputStream, this.byteArrayPool) == ImageHeaderParser.ImageType.GIF) {
            return true;
        }
        return false;
    }

    @Override
    public final w_2 b(@NonNull Object obj, int width, int height, @NonNull i_2 options) throws IOException {
        byte[] data;
        w_2 result = null;
        InputStream stream = (InputStream) obj;
        // Reads in 16 KiB chunks until read() returns -1. A read error is logged at warning level
        // (5) and ends in a null result instead of an exception.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(16384);
        try {
            byte[] buf = new byte[16384];
            int read;
            while ((read = stream.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
            bos.flush();
            data = bos.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        if (data != null) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            result = this.bufferDecoder.b(byteBuffer, width, height, options);
        }
        return result;
    }
}
