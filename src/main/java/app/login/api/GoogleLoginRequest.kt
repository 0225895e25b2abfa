package app.login.api

/** The Google sign-in request body: the ID token sent to the login endpoint. */
typealias GoogleLoginRequest = GoogleLogin
