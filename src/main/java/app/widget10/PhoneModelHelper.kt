package app.widget10

import app.util.BundleUtils

/** Matching the device to the phone names of the remote configs. */
object PhoneModelHelper {

    /** Called with Build.MODEL when neither the device name nor Build.MODEL has a configs entry. */
    class PhoneMatchCallback : (String) -> Unit {
        override fun invoke(buildModel: String) {
            BundleUtils.log { "getPhoneInfo: no configs entry for $buildModel" }
        }
    }
}
