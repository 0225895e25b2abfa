package app.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.log.LoggerHub
import app.pager.BaseFragment
import app.transcode.ScaleStrategy
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import imageloader.ImageLoader
import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.main.AgreementTextSetter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.nio.FloatBuffer
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min

// ---------------------------------------------------------------------------------------------
// time
// ---------------------------------------------------------------------------------------------

/** Differences between times in whole units (a unit is given in milliseconds). */
object AppInfo {
    /** (first - second) in whole [unitMillis]; negative when [first] is earlier. */
    @JvmStatic
    fun dateDiff(first: Date, second: Date, unitMillis: Int): Long = (first.time - second.time) / unitMillis

    @JvmStatic
    fun diffInUnits(first: Date, second: Date, unitMillis: Int): Long = dateDiff(first, second, unitMillis)

    /** Whole [unitMillis] from [timeMillis] to now. */
    @JvmStatic
    fun elapsedInUnits(unitMillis: Int, timeMillis: Long): Long = (System.currentTimeMillis() - timeMillis) / unitMillis

    /** True when [timeMillis] falls on today's date (local time). */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        val then = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    /** A cached value stays valid for the day it was stored on. */
    @JvmStatic
    fun isCacheValid(storedAtMillis: Long): Boolean = isToday(storedAtMillis)
}

object TimeUtils {
    /** A duration as days, hours and minutes (blankj's fit time span, three units). */
    @JvmStatic
    fun formatDuration(millis: Long): String = com.blankj.utilcode.util.TimeUtils.getFitTimeSpan(millis, 0L, 3) ?: ""

    /** Whole [unitMillis] from [timeMillis] to now. */
    @JvmStatic
    fun timeDiff(unitMillis: Int, timeMillis: Long): Long = AppInfo.elapsedInUnits(unitMillis, timeMillis)
}

// ---------------------------------------------------------------------------------------------
// numbers and text
// ---------------------------------------------------------------------------------------------

object MathUtil {
    @JvmStatic
    fun clamp(value: Int, minValue: Int, maxValue: Int): Int = max(minValue, min(value, maxValue))
}

object PageUtils {
    @JvmStatic
    fun clamp(value: Int, minValue: Int, maxValue: Int): Int = max(minValue, min(value, maxValue))
}

object StringUtils {
    /** True when [text] contains [part]; a null text contains nothing. */
    @JvmStatic
    fun contains(text: CharSequence?, part: CharSequence, ignoreCase: Boolean): Boolean =
        text != null && text.contains(part, ignoreCase)
}

/** `"key" to value` as a one-entry Bundle. */
fun Pair<String, Any?>.toBundle(): Bundle = androidx.core.os.bundleOf(this)

// ---------------------------------------------------------------------------------------------
// logging
// ---------------------------------------------------------------------------------------------

/** A debug line for the app log; the message is built only when a sink writes it. */
fun D(message: () -> Any?) = BundleUtils.log(message)

fun debugLog(message: () -> Any?) = BundleUtils.log(message)

fun logDebug(message: () -> Any?) = BundleUtils.log(message)

fun logLazy(message: () -> Any?) = BundleUtils.log(message)

/** Writes this message function as a debug line of the app log. */
@JvmName("logLazyOf")
fun (() -> Any?).logLazy() = BundleUtils.log(this)

/** Writes a line headed by [title] to the app log, under the "upload" tag. */
fun uploadLog(title: () -> String) {
    LoggerHub.log(Log.INFO, "upload", title, null)
}

object CoroutineUtils {
    /** An exception a coroutine caught, written to the app log. */
    @JvmStatic
    fun logException(e: Throwable) {
        LoggerHub.log(Log.ERROR, "coroutine", { e.toString() }, e)
    }
}

suspend fun delayMillis(millis: Long) = kotlinx.coroutines.delay(millis)

// ---------------------------------------------------------------------------------------------
// Rx and lifecycles
// ---------------------------------------------------------------------------------------------

/** Disposes this subscription when [lifecycle] is destroyed. */
fun Disposable.autoDispose(lifecycle: Lifecycle) = BundleUtils.bindToLifecycle(this, lifecycle)

/** Disposes this subscription when [owner]'s lifecycle is destroyed. */
fun Disposable.bindTo(owner: LifecycleOwner) = BundleUtils.bindToLifecycle(this, owner.lifecycle)

/** Each subscription is disposed when [context]'s lifecycle ends. */
fun <T : Any> Observable<T>.bindTo(context: Context): Observable<T> = BundleUtils.bindLifecycle(this, context)

fun <T : Any> Observable<T>.bindContext(context: Context): Observable<T> = BundleUtils.bindContext(this, context)

fun <T : Any> Observable<T>.runOnContext(context: Context): Observable<T> = BundleUtils.bindLifecycle(this, context)

/** A loading dialog over [context] while the stream runs. */
fun <T : Any> Observable<T>.bindProgressDialog(context: Context): Observable<T> = BundleUtils.loadingDialog(this, context)

/** An error shows its message as a toast; the stream is bound to [context]'s lifecycle. */
fun <T : Any> Observable<T>.composeErrorToast(context: Context): Observable<T> =
    BundleUtils.bindLifecycle(this, context).doOnError { ToastUtils.showShort(it.message) }

// ---------------------------------------------------------------------------------------------
// views
// ---------------------------------------------------------------------------------------------

/** Fades the view's alpha from [from] to [to]. */
fun View.createFadeAnimator(from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, from, to)

/** Scales the view through [scales] on both axes together. */
fun View.createPulseAnimator(vararg scales: Float): AnimatorSet = AnimatorSet().apply {
    playTogether(
        ObjectAnimator.ofFloat(this@createPulseAnimator, View.SCALE_X, *scales),
        ObjectAnimator.ofFloat(this@createPulseAnimator, View.SCALE_Y, *scales),
    )
}

/** Loads [url] with the options [options] sets (none when null). */
fun ImageView.load(url: Any?, options: (RequestBuilder<Drawable>.() -> Unit)?) {
    Glide.with(this).load(url).apply { options?.invoke(this) }.into(this)
}

/** Lets [options] set up the request for [url] before it starts into this view. */
fun ImageView.loadImage(url: Any?, options: (RequestBuilder<*>) -> Unit) {
    val request = Glide.with(this).load(url)
    options(request)
    request.into(this)
}

/** Loads [url] through [loader], which adds its options and starts the request. */
fun ImageView.bindPicture(url: Any?, loader: ImageLoader) = BundleUtils.loadImage(this, url, loader)

/** Reads [styleable] from [attrs] and hands the values to [block]. */
fun View.useAttrs(attrs: AttributeSet?, styleable: IntArray, block: (TypedArray) -> Unit) {
    val values = context.obtainStyledAttributes(attrs, styleable)
    try {
        block(values)
    } finally {
        values.recycle()
    }
}

/** The agreement text with its linked span, for the screen [owner] returns. */
fun TextView.setAgreementSpans(owner: () -> Fragment) {
    setSpanText(AgreementTextSetter(this, owner().requireContext()))
}

/** A confirm dialog; [action] runs on confirm only. */
fun Context.showActionDialog(message: String, title: String = "", action: () -> Unit) {
    DialogUtils.showConfirmDialog(this, title, message, action)
}

/** Opens fragment [T] in the fragment hub with [args] as its arguments. */
inline fun <reified T : BaseFragment> Context.startFragHub(args: Bundle) {
    val intent = Intent(this, FragHubActivity::class.java)
    intent.putExtras(args)
    intent.putExtra("fragment_hub", T::class.java)
    IntentUtils.addNewTaskFlag(this, intent)
    startActivity(intent)
}

object IntentUtils {
    /** Outside an activity a new task is needed to start one. */
    @JvmStatic
    fun addNewTaskFlag(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}

// ---------------------------------------------------------------------------------------------
// bitmaps, buffers, camera and video
// ---------------------------------------------------------------------------------------------

object BitmapUtils {
    /** The bitmap rotated by [degrees], mirrored left to right first when [flip] is set. */
    @JvmStatic
    @JvmOverloads
    fun transform(bitmap: Bitmap, degrees: Float, flip: Boolean = false): Bitmap {
        val matrix = Matrix()
        if (flip) matrix.postScale(-1f, 1f)
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

object BackgroundPickResult {
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap = BitmapUtils.transform(bitmap, degrees.toFloat())
}

object BufferUtils {
    @JvmStatic
    fun floatBufferOf(vararg values: Float): FloatBuffer = BundleUtils.toFloatBuffer(values)
}

/** The camera's zoom range. */
data class ZoomRange(val min: Float, val max: Float)

/** Set once a job should stop; the job polls [isCancelled]. */
class CancelToken {
    @Volatile
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        isCancelled = true
    }
}

object ScaleStrategies {
    /**
     * Crops the middle of the source to the target's ratio. The rect is in fractions of the
     * source (0 to 1 on both axes).
     */
    @JvmField
    val DEFAULT: ScaleStrategy = object : ScaleStrategy {
        override fun scale(source: Size, target: Size): RectF {
            val sourceRatio = source.width.toFloat() / source.height
            val targetRatio = target.width.toFloat() / target.height
            return if (sourceRatio > targetRatio) {
                val w = targetRatio / sourceRatio
                RectF((1f - w) / 2f, 0f, (1f + w) / 2f, 1f)
            } else {
                val h = sourceRatio / targetRatio
                RectF(0f, (1f - h) / 2f, 1f, (1f + h) / 2f)
            }
        }
    }
}

/** A value kept as an int preference kind. */
interface PreferenceType {
    fun get(): Int
}

/** A flag value provider (measurement flags). */
interface h2_2 {
    fun b(): Any?
}

/** Reading [a] makes sure the flag store is set up before a flag is read. */
object j2_2 {
    @JvmField
    val a: Any = Unit
}

/** A failed call's body read as the server's JSON error; null for no body or another shape. */
fun ByteArray?.toErrorResponse(): io.belvinor.android.box.data.ErrorResponse? =
    this?.let { CheckBoxExt.parseErrorResponse(it) }

/** A logger writing to [channel] under [tag]. */
fun createLogger(channel: app.log.LogChannel, tag: String): app.log.LogSink = LoggerFactory.create(channel, tag)

/** Loggers for a [app.log.LogCategory]: lines go to the app log under the tag. */
object Loggers {
    @JvmStatic
    fun create(category: app.log.LogCategory, tag: String): app.log.LogSink =
        LoggerFactory.create(app.log.LogChannel.DEFAULT, tag)
}

/** Throws [app.billing.BillingResponseException] unless the billing call answered OK. */
fun com.android.billingclient.api.BillingResult.checkResult() {
    if (responseCode != com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
        throw app.billing.BillingResponseException(this)
    }
}

/** This map as a JSON object; text values (such as JsonText) are put as their string. */
fun Map<String, Any?>.toJsonObject(): org.json.JSONObject {
    val json = org.json.JSONObject()
    for ((key, value) in this) {
        json.put(key, if (value is CharSequence) value.toString() else value)
    }
    return json
}

/** Each subscription is disposed when [context]'s lifecycle ends. */
fun <T : Any> Observable<T>.withContext(context: Context): Observable<T> = BundleUtils.bindLifecycle(this, context)

/** Shows [dialogView] in a dialog over [rootContext] and returns the dialog. */
fun showDialog(rootContext: Context, dialogView: View): androidx.appcompat.app.AlertDialog =
    androidx.appcompat.app.AlertDialog.Builder(rootContext).setView(dialogView).show()
