/*
 * Turns an activity result into a stream event: a RESULT_OK result emits its extras on subject,
 * and any other result completes subject.
 */
package app.actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

/**
 * Fragment without a view that forwards the result of an activity started for result to [subject].
 */
@Suppress("DEPRECATION")
internal class ActivityResultFragment : Fragment() {

    /**
     * A fixed request code; onActivityResult forwards every result without comparing codes.
     */
    val requestCode = 233
    /**
     * Must be set before a result arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var subject: PublishSubject<Bundle>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is kept across configuration changes, so subject stays attached while the
        // started activity is shown.
        retainInstance = true
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = subject
        if (resultCode == Activity.RESULT_OK) {
            // A result with no Intent or no extras still emits, as an empty Bundle.
            callback.onNext(data?.extras ?: Bundle())
        } else {
            // Cancelled and other results end the stream without emitting a value.
            callback.onComplete()
        }
    }
}
