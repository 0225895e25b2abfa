/*
 * Builds a request that sends a Google ID token to the Firebase login-or-signup path.
 */
package app.login.api

data class GoogleLogin(val idToken: String) : ApiRequest {

    override fun getPath(): String = "/v1/auth/firebase/loginOrSignup"

    override fun getParams(): Map<String, String> = mapOf("idToken" to idToken)

}
