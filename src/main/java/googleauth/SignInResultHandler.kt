package googleauth

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import io.belvinor.android.sso.login.google.GoogleAuthActivity

/**
 * The Google sign-in screen's result: its account's ID token signs in to Firebase; a cancel or a
 * failed sign-in ends the activity.
 */
class SignInResultHandler(private val activity: GoogleAuthActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val idToken = if (result.resultCode == Activity.RESULT_OK) {
            GoogleSignIn.getSignedInAccountFromIntent(result.data).let { if (it.isSuccessful) it.result?.idToken else null }
        } else {
            null
        }
        if (idToken != null) activity.signInWithFirebase(idToken) else activity.finish()
    }
}
