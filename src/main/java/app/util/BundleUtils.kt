package app.util

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.Matrix
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import kotlinx.coroutines.InternalCoroutinesApi
import java.io.Closeable
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.coroutines.CoroutineContext

/**
 * Small shared helpers the app reaches under one name: bundles and lists, log lines built lazily,
 * files, coroutine pauses, Rx lifecycle and loading-dialog binding, image loading, GL buffers.
 * Several helpers are reached under more than one name (as the callers spell them).
 */
object BundleUtils {

    private const val TAG = "Box"

    // --- bundles and lists ---

    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>) = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>) = androidx.core.os.bundleOf(*pairs)

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    @JvmName("listOfArray")
    fun <T> listOf(elements: Array<out T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> toList(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    @JvmName("toListOfArray")
    fun <T> toList(elements: Array<out T>): List<T> = elements.asList()

    @JvmStatic
    fun <T> toArrayList(elements: Array<out T>): ArrayList<T> = ArrayList(elements.asList())

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = ArrayList(elements.asList())

    @JvmStatic
    fun <T> mutableListOf(vararg elements: T): MutableList<T> = ArrayList(elements.asList())

    @JvmStatic
    fun <T> singleList(element: T): List<T> = java.util.Collections.singletonList(element)

    /** One path as a list of paths. */
    @JvmStatic
    fun toPathList(path: String): List<String> = java.util.Collections.singletonList(path)

    // --- log lines; the message is built only when the line is written ---

    @JvmStatic
    fun log(message: () -> Any?) {
        Log.d(TAG, message().toString())
    }

    @JvmStatic
    fun logDebug(message: () -> Any?) = log(message)

    @JvmStatic
    fun debugLog(message: () -> Any?) = log(message)

    @JvmStatic
    fun logLazy(message: () -> Any?) = log(message)

    @JvmStatic
    fun logDeferred(message: () -> Any?) = log(message)

    @JvmStatic
    fun logMessage(message: () -> Any?) = log(message)

    @JvmStatic
    fun logRequest(message: () -> Any?) = log(message)

    @JvmStatic
    fun logAction(message: () -> Any?) = log(message)

    @JvmStatic
    fun reportLabel(message: () -> Any?) = log(message)

    @JvmStatic
    fun post(message: () -> Any?) = log(message)

    @JvmStatic
    fun postEvent(message: () -> Any?) = log(message)

    @JvmStatic
    fun runOnMain(message: () -> Any?) = log(message)

    @JvmStatic
    fun postToMain(message: () -> Any?) = log(message)

    @JvmStatic
    fun logInfo(message: () -> Any?) {
        Log.i(TAG, message().toString())
    }

    @JvmStatic
    fun trace(message: () -> Any?) {
        Log.v(TAG, message().toString())
    }

    @JvmStatic
    fun logError(message: () -> Any?) {
        Log.e(TAG, message().toString())
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.toString(), error)
    }

    /** Writes one line at [priority] (android.util.Log levels) under [tag], or the app's tag. */
    @JvmStatic
    fun writeLog(tag: String?, message: () -> Any?, priority: Int) {
        Log.println(priority, tag ?: TAG, message().toString())
    }

    // --- errors ---

    @JvmStatic
    fun throwIfFatal(error: Throwable) = Exceptions.throwIfFatal(error)

    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, error: Throwable) =
        kotlinx.coroutines.handleCoroutineException(context, error)

    /**
     * Closes [closeable] at the end of a `use` block: a failure while closing is added to
     * [cause] when the block itself failed, and thrown otherwise.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        when {
            closeable == null -> Unit
            cause == null -> closeable.close()
            else -> try {
                closeable.close()
            } catch (closeError: Throwable) {
                cause.addSuppressed(closeError)
            }
        }
    }

    // --- files ---

    @JvmStatic
    fun resolve(dir: File, name: String): File = File(dir, name)

    @JvmStatic
    fun resolveFile(dir: File, name: String): File = File(dir, name)

    @JvmStatic
    fun childFile(dir: File, name: String): File = File(dir, name)

    // --- coroutine pauses ---

    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

    suspend fun pause(millis: Long) = kotlinx.coroutines.delay(millis)

    suspend fun delayMillis(millis: Long) = kotlinx.coroutines.delay(millis)

    // --- sizes ---

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    // --- Rx and lifecycles ---

    /** Disposes [disposable] when [lifecycle] reaches DESTROYED (at once if it already has). */
    @JvmStatic
    fun bindToLifecycle(disposable: Disposable, lifecycle: Lifecycle) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            disposable.dispose()
            return
        }
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    disposable.dispose()
                }
            }
        })
    }

    @JvmStatic
    fun autoDispose(disposable: Disposable, lifecycle: Lifecycle) = bindToLifecycle(disposable, lifecycle)

    @JvmStatic
    fun bindProgressLifecycle(disposable: Disposable, lifecycle: Lifecycle) =
        bindToLifecycle(disposable, lifecycle)

    /**
     * Each subscription to [observable] is disposed when [context]'s lifecycle ends (when the
     * context is a LifecycleOwner, e.g. an activity; otherwise it is left as it is).
     */
    @JvmStatic
    fun <T : Any> bindLifecycle(observable: Observable<T>, context: Context): Observable<T> {
        val owner = context as? LifecycleOwner ?: return observable
        return observable.doOnSubscribe { bindToLifecycle(it, owner.lifecycle) }
    }

    @JvmStatic
    fun <T : Any> bindContext(observable: Observable<T>, context: Context): Observable<T> =
        bindLifecycle(observable, context)

    /**
     * Shows a loading dialog over [context] from the moment [observable] is subscribed to until
     * it ends or is disposed; the subscription is also bound to the context's lifecycle.
     */
    @JvmStatic
    fun <T : Any> loadingDialog(observable: Observable<T>, context: Context): Observable<T> {
        return Observable.defer {
            val dialog = AlertDialog.Builder(context)
                .setView(ProgressBar(context))
                .setCancelable(false)
                .create()
            bindLifecycle(observable, context)
                .doOnSubscribe { dialog.show() }
                .doFinally { dialog.dismiss() }
        }
    }

    @JvmStatic
    fun <T : Any> withLoadingDialog(observable: Observable<T>, context: Context): Observable<T> =
        loadingDialog(observable, context)

    @JvmStatic
    fun <T : Any> withLoading(observable: Observable<T>, context: Context): Observable<T> =
        loadingDialog(observable, context)

    @JvmStatic
    fun <T : Any> applyLoadingTransformer(observable: Observable<T>, context: Context): Observable<T> =
        loadingDialog(observable, context)

    // --- images ---

    /** Loads [url] (URL, path, Uri, File or drawable id) into [imageView] with Glide. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: Any?, transformation: Transformation<Bitmap>?) {
        val request = Glide.with(imageView).load(url)
        if (transformation != null) {
            request.transform(transformation).into(imageView)
        } else {
            request.into(imageView)
        }
    }

    /** Lets [loader] set up and start the Glide request for [url]. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: Any?, loader: ImageLoader) {
        loader.load(imageView, Glide.with(imageView).load(url))
    }

    /** Loads [url] into [imageView] with the request options [options] sets. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: Any?, options: RequestBuilder<Drawable>.() -> Unit) {
        Glide.with(imageView).load(url).apply(options).into(imageView)
    }

    @JvmStatic
    fun setImageRes(imageView: ImageView, @DrawableRes res: Int, transformation: Transformation<Bitmap>?) =
        loadImage(imageView, res, transformation)

    // --- GL ---

    /** A direct, native-order buffer holding [values], positioned at 0. */
    @JvmStatic
    fun toFloatBuffer(values: FloatArray): FloatBuffer {
        val buffer = ByteBuffer.allocateDirect(values.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        buffer.put(values)
        buffer.position(0)
        return buffer
    }

    /**
     * Multiplies [matrix] in place by a translation to [position], a rotation of [rotation]
     * degrees about z, then a scale by [scale].
     */
    @JvmStatic
    fun applyTransform(matrix: FloatArray, position: PointF, scale: PointF, rotation: Float) {
        Matrix.translateM(matrix, 0, position.x, position.y, 0f)
        Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f)
        Matrix.scaleM(matrix, 0, scale.x, scale.y, 1f)
    }
}
