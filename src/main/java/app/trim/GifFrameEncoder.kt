/*
 * Decodes a time range of the selected video track with MediaCodec on its own thread and keeps
 * frames spaced at a fixed rate. Each kept frame is repacked from the codec's YUV planes into an
 * NV21 byte array, converted to RGBA with a RenderScript intrinsic, cropped, masked to rounded
 * corners and written as a PNG. VideoSource supplies the extractor, track format, duration and
 * context; this thread seeks and advances that extractor, so nothing else should read it
 * meanwhile. Once decoding ends, the saved-file results go to onComplete on this worker thread,
 * before the codec is stopped and released.
 */
package app.trim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import android.util.Log
import app.ui3.dimenToPixelSize
import app.util.BundleUtils
import app.widget10.ImageUtils
import app.widget10.MediaStorageUtils
import com.box.picai.R
import java.io.IOException

// Decodes and crops video frames with rounded corners and saves them as PNG files for GIF export.
class GifFrameEncoder(
    private val source: VideoSource,
    private val endMs: Long,
    private val startMs: Long,
    private val cropWidth: Int,
    private val cropHeight: Int,
    val cropX: Int,
    val cropY: Int,
    val onComplete: (List<String>) -> Unit
) : Thread() {

    /**
     * Target frames per second; with 12 the spacing below is 1000 / 12 = 83 ms after integer
     * division.
     */
    private val fps = 12

    override fun run() {
        super.run()
        val currentTimeMillis = System.currentTimeMillis()
        var realEnd = source.durationUs
        if (endMs < realEnd) {
            realEnd = endMs
        }
        val result = arrayListOf<String>()
        val extractor = source.extractor!!
        // seekTo takes microseconds, hence the factor 1000. SEEK_TO_PREVIOUS_SYNC lands on the key
        // frame at or before startMs, so decoding starts from a decodable frame, and earlier
        // frames are decoded but dropped by the time test below.
        extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val rs = RenderScript.create(source.context)
        // The U8_4 element matches the four-byte RGBA output allocation created later.
        val yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))
        val mime = source.format!!.getString(MediaFormat.KEY_MIME)
        var decoder: MediaCodec? = null
        try {
            decoder = MediaCodec.createDecoderByType(mime!!)
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }

        val decoderFormat = source.format!!
        // decoderFormat is the same object as source.format, so this flexible YUV color format
        // also reaches configure() below. It is what lets getOutputImage expose the frame as
        // separate planes.
        decoderFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        )

        // The full coded frame size, used for the RGBA allocation and the bitmap that gets
        // cropped.
        val realWidth = decoderFormat.getInteger(MediaFormat.KEY_WIDTH)
        val realHeight = decoderFormat.getInteger(MediaFormat.KEY_HEIGHT)

        decoder!!.configure(source.format, null, null, 0)
        decoder.start()

        val bufferInfo = MediaCodec.BufferInfo()
        var outputDone = false
        // Each dequeue waits up to 500000 µs, that is 0.5 s, before giving up for this pass.
        val timeoutUs = 500000L
        // Copies the converted RGBA allocation into a new ARGB_8888 bitmap; a null allocation
        // leaves the bitmap blank.
        fun rgbaToBitmap(rgbaBuf: Allocation?, w: Int, h: Int): Bitmap {
            val bmpout = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            rgbaBuf?.copyTo(bmpout)
            return bmpout
        }

        // newWidth holds the frame rate, with 15 used if fps is not positive; with 12, frames are
        // kept at startMs, startMs + 83, startMs + 166 and so on.
        var newWidth = if (fps <= 0) 15 else fps
        val interval = (1000 / newWidth).toLong()
        var nextFrameTime = startMs
        // These builders and allocations start as null and are created on the first kept frame,
        // then reused for every later frame.
        var Nv21typeBuilder: Type.Builder? = null
        var Rgbtypebulider: Type.Builder? = null
        var aIn: Allocation? = null
        var aOut: Allocation? = null
        var inputDone = false
        // Each pass queues at most one input sample and then dequeues at most one output buffer.
        while (!outputDone) {
            // Once end of stream has been queued, -1 skips the input step, and each pass only
            // drains output.
            val inputBufIndex = if (inputDone) -1 else decoder.dequeueInputBuffer(timeoutUs)
            if (inputBufIndex >= 0) {
                val inputBuf = decoder.getInputBuffer(inputBufIndex)
                val chunkTime = extractor.sampleTime
                val chunkSize = extractor.readSampleData(inputBuf!!, 0)
                // Signals end of stream only when the extractor cannot advance and the read
                // returned no data. A last sample read alongside the final advance is still queued.
                if (!extractor.advance() && chunkSize <= 0) {
                    // No samples left
                    decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    inputDone = true
                } else {
                    decoder.queueInputBuffer(inputBufIndex, 0, chunkSize, chunkTime, 0)
                }
            }
            // Negative results, such as a timeout or a format or buffer change notice, are
            // ignored, and the loop simply tries again.
            var outputBufIndex = decoder.dequeueOutputBuffer(bufferInfo, timeoutUs)
            if (outputBufIndex >= 0) {
                // The codec reports microseconds; the division by 1000 gives milliseconds to
                // compare with startMs, realEnd and nextFrameTime.
                val currentTime = bufferInfo.presentationTimeUs / 1000
                // A frame is kept only from startMs up to (not including) realEnd, and at or after
                // nextFrameTime, so a 1 s range at 12 fps gives 12 frames. Other frames are released
                // without conversion.
                if (bufferInfo.size > 0 && startMs <= currentTime && currentTime < realEnd && currentTime >= nextFrameTime) {

                    // The planes are packed into NV21 order: the full Y plane, then V and U bytes
                    // interleaved. For a 4×2 crop at 12 bits per pixel, data has 12 bytes: Y in
                    // 0–7, V at 8 and 10, U at 9 and 11.
                    val image = decoder.getOutputImage(outputBufIndex)
                    val crop = image!!.cropRect
                    val format = image.format
                    val width = crop.width()
                    val height = crop.height()
                    val planes = image.planes
                    val data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
                    // Holds one strided source row when samples must be picked out one by one; it
                    // is sized to the luma row stride.
                    val rowData = ByteArray(planes[0].rowStride)
                    var channelOffset = 0
                    var outputStride = 1
                    for (i in planes.indices) {
                        when (i) {
                            0 -> {
                                channelOffset = 0
                                outputStride = 1
                            }
                            1 -> {
                                // Plane 1 (U) starts one byte after plane 2 (V), and both step by
                                // 2, which interleaves them as V U V U.
                                channelOffset = width * height + 1
                                outputStride = 2
                            }
                            2 -> {
                                channelOffset = width * height
                                outputStride = 2
                            }
                        }
                        val buffer = planes[i].buffer
                        val rowStride = planes[i].rowStride
                        val pixelStride = planes[i].pixelStride
                        // The chroma planes are half size in both directions, so their width,
                        // height and crop offsets are halved.
                        val shift = if (i == 0) 0 else 1
                        val w = width shr shift
                        val h = height shr shift
                        // Moves to the crop's top-left sample within this plane, measured in the
                        // plane's own strides.
                        buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
                        for (row in 0 until h) {
                            val length: Int
                            // A tightly packed plane copied into contiguous output, in practice
                            // the Y plane, can be read with one bulk get per row.
                            if (pixelStride == 1 && outputStride == 1) {
                                length = w
                                buffer[data, channelOffset, length]
                                channelOffset += length
                            } else {
                                // Reads just up to the last needed sample rather than a whole
                                // stride, so the final row doesn't run past the buffer's end. For
                                // example, w = 2 with pixel stride 2 reads 3 bytes and takes
                                // offsets 0 and 2.
                                length = (w - 1) * pixelStride + 1
                                buffer[rowData, 0, length]
                                for (col in 0 until w) {
                                    data[channelOffset] = rowData[col * pixelStride]
                                    channelOffset += outputStride
                                }
                            }
                            // Skips the row padding to reach the next row's start. After the last
                            // row this is skipped, because the position could pass the buffer's
                            // limit and ByteBuffer.position would throw.
                            if (row < h - 1) {
                                buffer.position(buffer.position() + rowStride - length)
                            }
                        }
                    }

                    var radius = dimenToPixelSize(R.dimen.app_widget_radius, source.context)

                    // Both allocations are sized only from the first kept frame: the input to
                    // data's byte count and the output to realWidth × realHeight RGBA. Later
                    // frames are assumed to match.
                    if (Nv21typeBuilder == null) {
                        Nv21typeBuilder =
                            Type.Builder(rs, Element.U8(rs)).setX(data.size)

                        aIn = Allocation.createTyped(
                            rs,
                            Nv21typeBuilder.create(), Allocation.USAGE_SCRIPT
                        )


                        Rgbtypebulider =
                            Type.Builder(rs, Element.RGBA_8888(rs)).setX(realWidth)
                                .setY(realHeight)

                        aOut =
                            Allocation.createTyped(
                                rs,
                                Rgbtypebulider.create(), Allocation.USAGE_SCRIPT
                            )
                    }
                    aIn?.copyFrom(data)


                    // A plain one-dimensional U8 input is read by the intrinsic as NV21, the
                    // layout data was packed into above.
                    yuvToRgbIntrinsic.setInput(aIn)
                    yuvToRgbIntrinsic.forEach(aOut)


                    val rgbaToBitmap = rgbaToBitmap(aOut, realWidth, realHeight)

                    var startCropX = cropX
                    var startCropY = cropY
                    // The crop window is taken from the full frame, so cropX + cropWidth must fit
                    // within realWidth and cropY + cropHeight within realHeight; otherwise
                    // createBitmap throws IllegalArgumentException.
                    var cropBitmap = Bitmap.createBitmap(rgbaToBitmap, startCropX, startCropY, cropWidth, cropHeight)

                    val bitmapResult = Bitmap.createBitmap(
                        cropBitmap.width, cropBitmap.height,
                        Bitmap.Config.ARGB_4444
                    )
                    val canvas = Canvas(bitmapResult)
                    val paint = Paint()
                    paint.isAntiAlias = true
                    val rect = Rect(0, 0, cropBitmap.width, cropBitmap.height)
                    val rectF = RectF(rect)

                    // Masking order matters: first clear to transparent, then draw an opaque
                    // rounded rect. With SRC_IN, the frame is then kept only where that rect was
                    // drawn, leaving the corners transparent.
                    canvas.drawARGB(0, 0, 0, 0)
                    canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                    canvas.drawBitmap(cropBitmap, rect, rect, paint)

                    // The Gif directory is looked up and prepared again for every kept frame.
                    val tempDir = MediaStorageUtils.appFilesDir()
                    val gifFrameDir = BundleUtils.childFile(tempDir, "Gif")
                    MediaStorageUtils.ensureDirectory(gifFrameDir)
                    MediaStorageUtils.addNoMediaFile(gifFrameDir)

                    val frameFile =
                        BundleUtils.childFile(gifFrameDir, "GIF_TEMP_" + System.currentTimeMillis() + ".png")

                    // Results are appended in decode order, so the list order is the frame order
                    // for the GIF.
                    result.add(
                        ImageUtils.saveBitmap(
                            bitmapResult,
                            frameFile,
                            40
                        )
                    )

                    // realEnd - startMs is positive here, because the frame test requires startMs
                    // <= currentTime < realEnd; with startMs 0, realEnd 1000 and nextFrameTime 500
                    // the value is 50. It is only logged.
                    val percent = ((nextFrameTime - startMs) * 100 / (realEnd - startMs)).toInt()
                    Log.d("====================", "p = $percent")

                    // The target advances from the previous target, not from currentTime, so the
                    // grid stays fixed. If a frame at 200 ms is kept for target 83, the next
                    // target is 166, and the very next frame qualifies at once.
                    nextFrameTime += interval
                }
                // Every dequeued buffer is released, kept or not, so the codec can reuse it.
                decoder.releaseOutputBuffer(outputBufIndex, true)
                // Decoding stops once a frame at or past realEnd, or the end of stream, has been output.
                if (currentTime >= realEnd || (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true
                }
            }
        }
        val endTime = System.currentTimeMillis()
        Log.d("================", "encoder->time = ${endTime - currentTimeMillis}")
        Log.d("================", "over")
        // The callback runs before the codec is stopped and released, on this decoding thread.
        onComplete(result)

        decoder.stop()
        decoder.release()
    }
}
