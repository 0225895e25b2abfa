/*
 * Activity that runs Google sign-in and passes the resulting ID token to Firebase Auth. onCreate
 * builds the sign-in options from the manifest's server client id, wraps GoogleSignInHolder's
 * callback in a SignInClient, and launches the sign-in intent. The result of that launch goes to
 * SignInResultHandler. signInWithFirebase turns a token into a credential and closes the activity
 * when the Firebase call completes.
 */
package io.belvinor.android.sso.login.google

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import googleauth.GoogleSignInHolder
import googleauth.SignInClient
import googleauth.SignInResultHandler

class GoogleAuthActivity : ComponentActivity() {

    /**
     * This is read on first use in onCreate, and a missing entry throws IllegalArgumentException
     * there.
     */
    private val serverClientId: String by lazy {
        packageManager.run {
            getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("GOOGLE_SERVER_CLIENT_ID")
                ?: throw IllegalArgumentException("GOOGLE_SERVER_CLIENT_ID is not found in manifest meta data")
        }
    }

    private lateinit var signInClient: SignInClient

    /**
     * It is registered as a field initializer, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SignInResultHandler(this)
    )

    fun signInWithFirebase(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // The activity finishes whether the Firebase sign-in task succeeds or fails.
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .continueWith { it.result?.user }
            .addOnCompleteListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = SignInClient(this, GoogleSignInHolder.callback)
        signInClient = client
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId)
            .requestEmail()
            .requestProfile()
            .build()
        val intent = GoogleSignIn.getClient(this, options).signInIntent
        // The launch happens only on a fresh start, so recreation after a configuration change
        // does not open sign-in a second time.
        if (savedInstanceState == null) signInLauncher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on destroy, unless the activity is being recreated, so the holder keeps no callback after this activity is gone.
        if (!isChangingConfigurations) GoogleSignInHolder.callback = null
    }
}
