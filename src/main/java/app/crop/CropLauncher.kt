package app.crop

import androidx.fragment.app.FragmentActivity
import com.yalantis.ucrop.UCrop
import operators.CropChain
import operators.CropMapped
import operators.CropSource
import streams.CropObservable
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
        fun createCropPipeline(
            activity: FragmentActivity,
            file: File,
            cropBuilder: Function1<UCrop.Options, Unit>
        ) = CropSource(file).let {
            CropMapped(it, CropIntentCreator(activity, file, cropBuilder))
        }.let {
            CropChain(it, ResultFragmentProvider(activity))
        }.let {
            CropObservable(it, CropResultParser.INSTANCE_A)
        }

    }
}
