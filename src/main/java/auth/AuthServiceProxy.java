package auth;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Holds the binder it was given and hands it back unchanged.
 */
public final class AuthServiceProxy implements IInterface {
    public final IBinder binder;

    public AuthServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
