package app.ext

import data.converters.StringListConverter
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.util.BundleUtils
import app.widget10.AppUtils
import com.bumptech.glide.load.Transformation
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File

/** The colour [colorRes] resolved against this view's context. */
@ColorInt
fun View.getColorOf(@ColorRes colorRes: Int): Int = AppUtils.getColorOf(this, colorRes)

/** Loads [url] (URL, path, Uri, File or drawable id) into this view, with an optional transformation. */
fun ImageView.loadImage(url: Any?, transformation: Transformation<Bitmap>?) =
    BundleUtils.loadImage(this, url, transformation)

/** Loads an avatar [url] into this view through [loader] (placeholder, circle crop…). */
fun ImageView.loadAvatar(url: String?, loader: ImageLoader) = BundleUtils.loadImage(this, url, loader)

/**
 * Asks to confirm [content] under [title]; [onConfirm] runs on the confirm button, [onCancel] on
 * the cancel button.
 */
fun Context.showConfirmDialog(
    title: String,
    content: String,
    confirmText: String = getString(com.box.picai.R.string.ui_dialog_confirm),
    cancelText: String = getString(com.box.picai.R.string.ui_dialog_cancel),
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {},
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(content)
    .setNegativeButton(cancelText) { _, _ -> onCancel() }
    .setPositiveButton(confirmText) { _, _ -> onConfirm() }
    .show()

/** Shows a loading dialog over [context] while this observable runs. */
fun <T : Any> Observable<T>.withLoading(context: Context): Observable<T> = BundleUtils.withLoading(this, context)

/** Disposes this subscription when [activity] is destroyed. */
fun Disposable.bindLifecycle(activity: AppCompatActivity): Disposable {
    BundleUtils.bindToLifecycle(this, activity.lifecycle)
    return this
}

/** Each subscription is disposed when [context]'s lifecycle ends. */
fun <T : Any> Observable<T>.bindToContext(context: Context): Observable<T> = BundleUtils.bindContext(this, context)

/** The file [name] inside [dir]. */
fun childFile(dir: File, name: String): File = BundleUtils.childFile(dir, name)

/** The image paths held in [json], a stored JSON list of strings; empty when it is not one. */
fun toImageList(json: String): List<String> = StringListConverter.parseStringList(json) ?: emptyList()
