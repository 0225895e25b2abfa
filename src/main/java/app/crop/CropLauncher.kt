package app.crop

import androidx.fragment.app.FragmentActivity
import com.yalantis.ucrop.UCrop
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

class CropLauncher {

    companion object {
        /**
         * This is shared and mutable, and it is applied to every crop before the caller's options.
         */
        internal var defaultOptions = UCrop.Options()

        /**
         * The pipeline takes the source file, builds a crop intent, launches it through the result
         * fragment, then parses the output Uri with INSTANCE_A.
         */
        @JvmStatic
        fun createCropPipeline(
            activity: FragmentActivity,
            file: File,
            cropBuilder: Function1<UCrop.Options, Unit>
        ): Observable<Uri> = Observable.just(file)
            // the result fragment is added and the crop screen started on the main thread, even
            // for callers that subscribe on a background scheduler
            .subscribeOn(AndroidSchedulers.mainThread())
            .map(CropIntentCreator(activity, file, cropBuilder))
            .flatMap(ResultFragmentProvider(activity))
            .map(CropResultParser.INSTANCE_A)

        /** The crop pipeline for [file]; a cancelled crop completes without a value. */
        @JvmStatic
        fun start(activity: FragmentActivity, file: File, cropBuilder: Function1<UCrop.Options, Unit>): Observable<Uri> =
            createCropPipeline(activity, file, cropBuilder)

        @JvmStatic
        fun crop(activity: FragmentActivity, file: File, cropBuilder: Function1<UCrop.Options, Unit>): Observable<Uri> =
            createCropPipeline(activity, file, cropBuilder)

    }
}
