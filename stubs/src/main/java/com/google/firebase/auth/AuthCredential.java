/* Stand-in for Firebase's AuthCredential (see FirebaseAuth in this folder): the provider's tokens. */
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
