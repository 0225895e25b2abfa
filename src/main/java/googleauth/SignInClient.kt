package googleauth

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.google.GooglePlatform
import app.platform.PlatformFailure
import app.platform.ResultCallback
import com.google.firebase.auth.FirebaseAuth

/**
 * Reports the outcome of one GoogleAuthActivity to [callback] when the activity ends: the
 * Firebase user's ID token when one is signed in, otherwise a cancel.
 */
class SignInClient(activity: ComponentActivity, private val callback: ResultCallback<GooglePlatform.Account>?) :
    DefaultLifecycleObserver {

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if ((owner as? ComponentActivity)?.isChangingConfigurations == true) return
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            callback?.onCancel()
            return
        }
        user.getIdToken(false)
            .addOnSuccessListener { callback?.onSuccess(GooglePlatform.Account(it.token.orEmpty())) }
            .addOnFailureListener { callback?.onError(PlatformFailure(GooglePlatform, it.message ?: "sign-in failed", it)) }
    }
}
