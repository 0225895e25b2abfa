package video.encode;

import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import androidx.annotation.NonNull;

import media.MediaSource;

import muxer.SampleSink;

import render.BitmapRenderer;
import render.EncoderSurface;
import render.FrameDroppers;

import time.TimeMapper;

import timing.FrameClock;

/**
 * Renders bitmaps through a GL surface into the codec. The renderer, EGL helper, input codec and
 * rate limiter must be non-null before advance(). release() accepts any of them being null.
 */
public final class SurfaceEncoder extends BaseEncoder {
    public final TimeMapper clock;
    public final int frameRate;
    public BitmapRenderer glRenderer;
    public EncoderSurface eglHelper;
    public MediaCodec inputCodec;
    public FrameDroppers.RateDropper frameRateLimiter;

    public SurfaceEncoder(@NonNull MediaSource source, @NonNull SampleSink sink,
                          @NonNull FrameClock clock, int frameRate) {
        super(source, sink);
        this.clock = clock;
        this.frameRate = frameRate;
    }

    @Override
    public final void release() {
        // GL objects are torn down before the EGL teardown below.
        BitmapRenderer glRenderer = this.glRenderer;
        if (glRenderer != null) {
            e6.b_2 program = glRenderer.program;
            int programHandle = program.a;
            if (programHandle != -1) {
                GLES20.glDeleteProgram(programHandle);
                // -1 marks the program as deleted, so a later release skips the delete.
                program.a = -1;
            }
            glRenderer.surface.release();
            glRenderer.surface = null;
            glRenderer.surfaceTexture = null;
            glRenderer.drawable = null;
            glRenderer.program = null;
            this.glRenderer = null;
        }
        EncoderSurface eglHelper = this.eglHelper;
        if (eglHelper != null) {
            f6.b_2 windowSurface = eglHelper.windowSurface;
            c6.b_2 eglCore = windowSurface.a;
            EGLSurface eglSurface = windowSurface.b;
            EGL14.eglDestroySurface(eglCore.a, eglSurface);
            windowSurface.b = EGL14.EGL_NO_SURFACE;
            if (windowSurface.d) {
                Surface surface = windowSurface.c_3;
                if (surface != null) {
                    surface.release();
                }
                windowSurface.c_3 = null;
            }
            eglHelper.eglCore.a();
            this.eglHelper = null;
        }
        MediaCodec codec = this.codec;
        if (codec != null) {
            // stop() runs only on a started codec, but release() always runs. Fields set to null
            // make repeated release calls harmless.
            if (codecStarted) {
                codec.stop();
                codecStarted = false;
            }
            this.codec.release();
            this.codec = null;
        }
        inputCodec = null;
    }
}
