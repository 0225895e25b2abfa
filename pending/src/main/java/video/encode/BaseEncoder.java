package video.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import androidx.compose.runtime.b_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import media.MediaSource;

import app.media2.MuxerException;
import app.media2.MuxerWriter;
import muxer.SampleSink;

import render.BitmapRenderer;
import render.EncoderSurface;
import render.FrameDroppers;

import util.log.CodecHolder;
import util.log.TagLogger;

/**
 * Each advance drains every ready output buffer, then feeds one frame. The casts require this to
 * be a SurfaceEncoder and the sink a MuxerWriter.
 */
public abstract class BaseEncoder implements Encoder {
    public final MediaSource.Frame frame;
    public final MediaSource source;
    public final SampleSink sink;
    public boolean inputEos;
    public MediaFormat outputFormat;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public boolean outputEos;
    public CodecHolder codecWrapper;
    public MediaCodec codec;
    public boolean codecStarted;

    public BaseEncoder(@NonNull MediaSource source, @NonNull SampleSink sink) {
        this.source = source;
        this.sink = sink;
        frame = new MediaSource.Frame();
    }

    @Override
    public final boolean advance() {
        boolean advanced = false;
        // Drain the encoder output until nothing more is available.
        while (true) {
            // Drain codes: 0 stops the loop, and any other value keeps draining.
            int drainResult = 2;
            if (!outputEos) {
                // A timeout of 0 means polling never blocks.
                int index = codec.dequeueOutputBuffer(bufferInfo, 0L);
                if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    drainResult = 1;
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = codec.getOutputFormat();
                    // The format may be set only once; a second change throws.
                    if (outputFormat != null) {
                        throw new RuntimeException("Audio output format changed twice.");
                    }
                    outputFormat = newFormat;
                    MuxerWriter writer = (MuxerWriter) sink;
                    String mime = newFormat.getString("mime");
                    if (!"video/avc".equals(mime)) {
                        throw new MuxerException(androidx.appcompat.view.a_2.a("Video codecs other than AVC is not supported, actual mime type: ",
                                mime));
                    }
                    // The track is added and the muxer started only once.
                    if (!writer.started) {
                        writer.trackIndex = writer.muxer.addTrack(newFormat);
                        TagLogger log = MuxerWriter.LOG;
                        log.info(b_2.b("Added track #").append(writer.trackIndex).append(" with ")
                                .append(newFormat.getString("mime")).append(" to muxer").toString());
                        writer.muxer.start();
                        writer.started = true;
                        // Samples that arrived before the format was known are written now.
                        if (!writer.pendingSamples.isEmpty()) {
                            ((Buffer) writer.pendingBuffer).flip();
                            log.log("Output format determined, writing pending data into the muxer. samples:"
                                    + writer.pendingSamples.size() + " bytes:" + writer.pendingBuffer.limit(), 1, null);
                            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                            // Offsets add up: samples of 100 and 250 bytes are written from
                            // offsets 0 and 100.
                            int offset = 0;
                            for (MuxerWriter.PendingSample sample : (ArrayList<MuxerWriter.PendingSample>) writer.pendingSamples) {
                                info.set(offset, sample.size, sample.timeUs, sample.flags);
                                writer.writeSample(writer.pendingBuffer, info);
                                offset += sample.size;
                            }
                            // Cleared so the held samples are not written twice.
                            writer.pendingSamples.clear();
                            writer.pendingBuffer = null;
                        }
                    }
                    drainResult = 1;
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    drainResult = 0;
                } else {
                    // Any data buffer that arrives before the format change is an error.
                    if (outputFormat == null) {
                        throw new RuntimeException("Could not determine actual output format.");
                    }
                    int flags = bufferInfo.flags;
                    if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputEos = true;
                        // Size becomes 0, so the end-of-stream buffer carries only its flags.
                        bufferInfo.set(0, 0, 0L, flags);
                    }
                    // Codec config buffers are released without being written as samples.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        ByteBuffer data = codecWrapper.codec.getOutputBuffer(index);
                        ((MuxerWriter) sink).writeSample(data, bufferInfo);
                        codec.releaseOutputBuffer(index, false);
                    } else {
                        codec.releaseOutputBuffer(index, false);
                        drainResult = 1;
                    }
                }
            } else {
                // Once output has ended, there is nothing left to drain.
                drainResult = 0;
            }
            if (drainResult == 0) {
                break;
            }
            advanced = true;
        }

        // Feed at most one frame into the encoder surface.
        int feedResult;
        do {
            if (!inputEos) {
                if (!source.hasEnded()) {
                    source.readFrame(frame);
                    Bitmap bitmap = frame.bitmap;
                    long frameTimeUs = frame.timeUs;
                    // Checked after readFrame, so the last frame is still drawn before end of
                    // input is signalled.
                    boolean ended = source.hasEnded();
                    SurfaceEncoder encoder = (SurfaceEncoder) this;
                    long presentationTimeUs = encoder.clock.map(frameTimeUs);
                    FrameDroppers.RateDropper dropper = encoder.frameRateLimiter;
                    // The input reciprocal accumulates, and a frame renders only when the sum
                    // exceeds the output reciprocal. With input 1/30 and output 1/15, frames 1, 3,
                    // 5 render, so every other frame is dropped.
                    double sum = dropper.reciprocalSum + dropper.inputReciprocal;
                    dropper.reciprocalSum = sum;
                    boolean render;
                    if (dropper.frameCount++ == 0) {
                        FrameDroppers.LOG.info(b_2.b("RENDERING (first frame) - frameRateReciprocalSum:")
                                .append(dropper.reciprocalSum).toString());
                        render = true;
                    } else {
                        double outputReciprocal = dropper.outputReciprocal;
                        if (!(sum > outputReciprocal)) {
                            FrameDroppers.LOG.info(b_2.b("DROPPING - frameRateReciprocalSum:").append(dropper.reciprocalSum)
                                    .toString());
                            render = false;
                        } else {
                            dropper.reciprocalSum = sum - outputReciprocal;
                            FrameDroppers.LOG.info(b_2.b("RENDERING - frameRateReciprocalSum:").append(dropper.reciprocalSum)
                                    .toString());
                            render = true;
                        }
                    }
                    if (render) {
                        BitmapRenderer renderer = encoder.glRenderer;
                        Canvas canvas = renderer.surface.lockCanvas(null);
                        // The bitmap is drawn unscaled at the origin, so it must match the canvas
                        // size exactly.
                        if (bitmap.getWidth() != canvas.getWidth() || bitmap.getHeight() != canvas.getHeight()) {
                            throw new RuntimeException(b_2.b("Unexpected width / height. bw:")
                                    .append(bitmap.getWidth()).append(" bh:").append(bitmap.getHeight()).append(" cw:")
                                    .append(canvas.getWidth()).append(" ch:").append(canvas.getHeight()).toString());
                        }
                        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        renderer.surface.unlockCanvasAndPost(canvas);
                        // Wait until the drawn frame has reached the surface texture.
                        synchronized (renderer.frameLock) {
                            while (!renderer.frameAvailable) {
                                try {
                                    // Waits up to 10 s. The loop re-checks the flag against
                                    // spurious wakeups. A timeout or interrupt becomes a
                                    // RuntimeException.
                                    renderer.frameLock.wait(10000L);
                                    if (!renderer.frameAvailable) {
                                        throw new RuntimeException("Surface frame wait timed out");
                                    }
                                } catch (InterruptedException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            // Reset so the next frame waits for its own arrival.
                            renderer.frameAvailable = false;
                        }
                        renderer.surfaceTexture.updateTexImage();
                        renderer.surfaceTexture.getTransformMatrix(renderer.program.h);
                        // Scales by the inverse of the renderer scale around the centre, then
                        // rotates about (0.5, 0.5). With scaleX 2, coordinates map to 0.25..0.75.
                        float scaleX = 1.0F / renderer.scaleX;
                        float scaleY = 1.0F / renderer.scaleY;
                        Matrix.translateM(renderer.program.h, 0, (1.0F - scaleX) / 2.0F, (1.0F - scaleY) / 2.0F, 0.0F);
                        Matrix.scaleM(renderer.program.h, 0, scaleX, scaleY, 1.0F);
                        Matrix.translateM(renderer.program.h, 0, 0.5F, 0.5F, 0.0F);
                        Matrix.rotateM(renderer.program.h, 0, renderer.rotation, 0.0F, 0.0F, 1.0F);
                        Matrix.translateM(renderer.program.h, 0, -0.5F, -0.5F, 0.0F);
                        e6.c program = renderer.program;
                        d6.c drawable = renderer.drawable;
                        float[] modelViewProjection = drawable.a;
                        c6.c.b("draw start");
                        GLES20.glUseProgram(program.a);
                        c6.c.b("glUseProgram");
                        program.b(drawable, modelViewProjection);
                        // Mode 5 is GL_TRIANGLE_STRIP.
                        GLES20.glDrawArrays(5, 0, drawable.c.capacity() / drawable.b);
                        c6.c.b("glDrawArrays");
                        program.a(drawable);
                        GLES20.glUseProgram(0);
                        c6.c.b("draw end");
                        EncoderSurface output = encoder.eglHelper;
                        f6.a_2 windowSurface = output.windowSurface;
                        c6.b_2 eglCore = windowSurface.a;
                        EGLSurface eglSurface = windowSurface.b;
                        // The presentation time is in nanoseconds, so 33,333 µs becomes 33,333,000
                        // ns. It must be set before the swap submits the frame.
                        EGLExt.eglPresentationTimeANDROID(eglCore.a, eglSurface, presentationTimeUs * 1000L);
                        f6.a_2 swapSurface = output.windowSurface;
                        c6.b_2 swapCore = swapSurface.a;
                        EGLSurface swapEglSurface = swapSurface.b;
                        EGL14.eglSwapBuffers(swapCore.a, swapEglSurface);
                    }
                    // End of input is signalled even if this last frame was dropped.
                    if (ended) {
                        encoder.inputCodec.signalEndOfInputStream();
                    }
                    // Only 1 would repeat the loop and it is never set, so one frame is read per
                    // call.
                    feedResult = 2;
                } else {
                    // The source ended before a read, so input stops without another signal.
                    inputEos = true;
                    feedResult = 0;
                }
            } else {
                feedResult = 0;
            }
            if (feedResult != 0) {
                advanced = true;
            }
        } while (feedResult == 1);

        return advanced;
    }

    @Override
    public final boolean isFinished() {
        return outputEos;
    }
}
