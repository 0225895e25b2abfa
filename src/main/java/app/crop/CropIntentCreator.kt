/*
 * Turns a source image file into a UCrop activity intent for the RxJava crop pipeline, writing the
 * result to a new timestamp-named file in the app cache directory.
 */
package app.crop

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Function
import java.io.File

class CropIntentCreator(
    private val activity: FragmentActivity,
    private val file: File,
    private val optionsBuilder: Function1<UCrop.Options, Unit>
) : Function<File, Intent> {

    override fun apply(input: File): Intent {

        val sourceUri = Uri.fromFile(file)
        val destUri = Uri.fromFile(File(activity.cacheDir, "temp_${System.currentTimeMillis()}"))
        val uCrop = UCrop.of(sourceUri, destUri).withOptions(CropLauncher.defaultOptions)
        val options = UCrop.Options()
        // The caller's options are applied after the shared defaults, so any key it sets takes
        // precedence.
        optionsBuilder.invoke(options)
        return uCrop.withOptions(options).getIntent(activity)
    }
}
