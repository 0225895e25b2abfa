/*
 * Receives binder transactions for a sign-in callback interface and passes the one that carries
 * data on to the owning session. onTransact checks the interface token for ordinary codes, then
 * reads each known code's arguments from the parcel in order. Only code 8 acts on what it reads:
 * it posts a SignInTask carrying the SignInResult to the session's handler. Codes 3, 4, 6, 7 and 9
 * read their arguments and take no further action. Unknown codes return false. The object must at
 * runtime also be a SignInCallbacks, and for code 8 a SignInSession, or the casts throw
 * ClassCastException.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import runnables.SignInTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import signin.ConnectionInfo;
import signin.ScopeResult;
import signin.SignInCallbacks;
import signin.SignInResult;

import common.AuthAccountRequest;

import session.SignInSession;

public class SignInCallbacksStub extends Binder implements IInterface {
    public SignInCallbacksStub() {
        // Registering under this descriptor is what lets enforceInterface pass for callers that
        // send the same descriptor.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean onTransact(int i10, Parcel parcel, Parcel parcel2, int i11) throws RemoteException {
        // Codes above 0xFFFFFF lie outside the call-transaction range and go to Binder's own
        // handling first; if that declines them, they match no branch below and return false
        // without a token check.
        if (i10 > 0xFFFFFF) {
            if (super.onTransact(i10, parcel, parcel2, i11)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        SignInCallbacks signInCallbacks = (SignInCallbacks) this;
        if (i10 != 3) {
            if (i10 == 4) {
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
            } else if (i10 == 6) {
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
            } else if (i10 == 7) {
                ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
            } else if (i10 == 8) {
                SignInResult signInResult = ParcelHelper.readParcelable(parcel, SignInResult.CREATOR);
                SignInSession signInSession = (SignInSession) signInCallbacks;
                // The result is handled on the session's handler thread, not on the binder thread.
                signInSession.handler.post(new SignInTask(signInSession, signInResult, 1));
            } else if (i10 == 9) {
                ParcelHelper.readParcelable(parcel, ScopeResult.CREATOR);
            } else {
                return false;
            }
        } else {
            ParcelHelper.readParcelable(parcel, AuthAccountRequest.CREATOR);
            ParcelHelper.readParcelable(parcel, ConnectionInfo.CREATOR);
        }
        // Every known code writes an empty reply header, so a waiting caller sees success.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
