/*
 * Sends encoded samples to an MPEG-4 MediaMuxer. Samples written before the muxer is started are
 * copied into one growing direct buffer, and each sample's size, timestamp and flags go into
 * pendingSamples in arrival order.
 */
package app.media2;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import support.DataBuffer;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import util.log.TagLogger;

/**
 * Writes media samples to MediaMuxer.
 *
 */
public final class MuxerWriter implements SampleSink {
    public static final TagLogger LOG = new TagLogger(MuxerWriter.class.getSimpleName());

    /**
     * Keeps only the size, timestamp and flags of a BufferInfo. Samples are packed back to back in
     * directBuffer, so their offset is implied by their order.
     */
    public static final class SampleInfo {
        public final int size;
        public final long timestampUs;
        public final int flags;

        public SampleInfo(MediaCodec.BufferInfo info) {
            this.size = info.size;
            this.timestampUs = info.presentationTimeUs;
            this.flags = info.flags;
        }
    }

    public final DataBuffer dataBuffer;
    public final MediaMuxer muxer;

    public boolean started = false;
    public int trackIndex;
    public final ArrayList<SampleInfo> pendingSamples = new ArrayList<>();
    public ByteBuffer directBuffer;

    public MuxerWriter(@NonNull String path) {
        dataBuffer = new DataBuffer();
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        }
        catch(IOException e) {
            // The checked IOException from the MediaMuxer constructor is rethrown unchecked, so
            // the constructor has no throws clause.
            throw new RuntimeException(e);
        }
    }

    public final void writeSample(@NonNull ByteBuffer byteBuf, @NonNull MediaCodec.BufferInfo info) {
        if(started) {
            muxer.writeSampleData(trackIndex, byteBuf, info);
        }
        else {
            // Samples arriving before the muxer starts are buffered for later
            if(directBuffer == null) {
                // Allocated at 64 * 1024 = 65536 bytes and grown below when a sample does not
                // fit in the remaining space.
                directBuffer = ByteBuffer.allocateDirect(64 * 1024).order(ByteOrder.nativeOrder());
            }
            // Example: with capacity 65536, position 60000 and a 10000-byte sample, 5536 bytes
            // remain. The new capacity is max(131072, 70000) = 131072. The flip makes the copy
            // take only the 60000 bytes already written.
            if(directBuffer.remaining() < info.size) {
                ByteBuffer grown = ByteBuffer.allocateDirect(Math.max(directBuffer.capacity() * 2,
                        directBuffer.position() + info.size)).order(ByteOrder.nativeOrder());
                ((Buffer) directBuffer).flip();
                grown.put(directBuffer);
                directBuffer = grown;
            }
            ((Buffer) byteBuf).limit(info.offset + info.size);
            ((Buffer) byteBuf).position(info.offset);
            // The two calls above change byteBuf's limit and position, and this put then moves its
            // position to the limit. The caller's buffer is therefore left consumed.
            directBuffer.put(byteBuf);
            pendingSamples.add(new SampleInfo(info));
        }
    }
}
