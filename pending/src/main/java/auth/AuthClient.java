package auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import k3.c;

import p3.e_2;
import p3.k_2;

import q3.g;
import q3.w_2;

/**
 * Client for the auth service binder. It names the service by the descriptor from v() and the
 * start action from w().
 */
public final class AuthClient extends g {
    public final Bundle extras;

    public AuthClient(Context context, Looper looper, q3.d_2 settings, c options, e_2 connectionCallbacks, k_2 connectionFailedListener) {
        super(context, looper, 16, settings, connectionCallbacks, connectionFailedListener);
        // Either branch makes a Bundle owned by this client, and s() returns it.
        this.extras = options == null ? new Bundle() : new Bundle();
    }

    @Override
    public final boolean l() {
        // Returns false when there is no account or its name is empty. Returns true only when
        // settings.b is also non-empty.
        q3.d_2 settings = this.L;
        Account account = settings.a;
        if (!TextUtils.isEmpty(account != null ? account.name : null)) {
            o3.a_2 api = k3.b_2.a;
            if ((w_2) settings.d.get(api) != null) {
                throw null;
            }
            if (!settings.b.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final IInterface n(IBinder iBinder) {
        AuthServiceProxy authServiceProxy;
        // A null binder gives null. A binder whose local interface is already a proxy is reused;
        // any other binder is wrapped.
        if (iBinder == null) {
            authServiceProxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
            if (queryLocalInterface instanceof AuthServiceProxy) {
                authServiceProxy = (AuthServiceProxy) queryLocalInterface;
            } else {
                authServiceProxy = new AuthServiceProxy(iBinder);
            }
        }
        return authServiceProxy;
    }

    @Override
    public final int i() {
        return 12451000;
    }

    @Override
    public final Bundle s() {
        return this.extras;
    }

    @Override
    public final String v() {
        // Must match the descriptor queried in n().
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String w() {
        return "com.google.android.gms.auth.service.START";
    }
}
