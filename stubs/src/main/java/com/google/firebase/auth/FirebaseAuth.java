/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth), a sign-in service
 * that is not rebuilt here. Written from the project's calls: getInstance(),
 * signInWithCredential(credential) and getCurrentUser(). Nobody is signed in until a test's own
 * call to setAccount names one; signInWithCredential then signs that account in, and fails with
 * "not signed in" while none is set. The Task objects are the real play-services-tasks ones.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser account;
    private FirebaseUser current;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** For tests: the account the next sign-in yields, by its ID token; null for none (and signs out). */
    public synchronized void setAccount(String idToken) {
        account = idToken == null ? null : new FirebaseUser(idToken);
        if (account == null) current = null;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return current;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (account == null) return Tasks.forException(new FirebaseException("not signed in"));
        current = account;
        return Tasks.forResult(new AuthResult(current));
    }

    public synchronized void signOut() {
        current = null;
    }
}
