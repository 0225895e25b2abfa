/* Stand-in for Firebase's AuthResult (see FirebaseAuth in this folder): the signed-in user. */
package com.google.firebase.auth;

public final class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
