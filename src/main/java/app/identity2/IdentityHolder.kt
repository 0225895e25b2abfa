/*
 * Holds the process-wide IdentityInfo in LiveData, which starts as IdentityInfo.EMPTY. Changes are
 * passed to dispatchValueUpdate as functions from the old value to the new one, such as UuidLoader
 * or UpdateIdsAction. They are applied on the main thread, so each update builds on the result of
 * the one before. It also keeps the names of SDK init result codes for log messages.
 */
package app.identity2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.log.LogChannel
import app.util.LoggerFactory

object IdentityHolder {
   val logger = LoggerFactory.create(LogChannel.DEFAULT, "TrackingIdentity")
    val initErrorMessages = mapOf(
        1008611 to "INIT_ERROR_MANUFACTURER_NOSUPPORT",
        1008612 to "INIT_ERROR_DEVICE_NOSUPPORT",
        1008613 to "INIT_ERROR_LOAD_CONFIGFILE",
        1008614 to "INIT_ERROR_RESULT_DELAY",
        1008615 to "INIT_HELPER_CALL_ERROR"
    )

    var initialized = false

    val lock = Any()

    private val mainHandler = Handler(Looper.getMainLooper())

    val identityLiveData = MutableLiveData(IdentityInfo.EMPTY)

    /**
     * Off the main thread the call reposts itself to the main looper; on it, read, transform and
     * write happen in one step, so concurrent updates cannot overwrite each other's fields.
     */
    fun dispatchValueUpdate(action: ((IdentityInfo) -> IdentityInfo)) {
        if(Looper.getMainLooper() == Looper.myLooper()) {
            val old = currentIdentity()
            val new = action(old)
            identityLiveData.value = new
        } else {
            mainHandler.post {
                dispatchValueUpdate(action)
            }
        }
    }

    fun currentIdentity(): IdentityInfo {
        // The value starts as EMPTY and dispatchValueUpdate stores only non-null action results.
        return identityLiveData.value!!
    }

    /** Where the MSA identifier SDK reports the device ids. */
    val dispatcher: com.bun.miitmdid.interfaces.IIdentifierListener
        get() = IdentityDispatcher
}
