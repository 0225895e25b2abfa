/* Stand-in for Firebase's GetTokenResult (see FirebaseAuth in this folder). */
package com.google.firebase.auth;

public final class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
