/*
 * Client-side proxy that wraps a remote IBinder under the same descriptor that IObjectWrapper.Stub
 * uses.
 */
package dynamic;

import android.os.IBinder;

public final class ObjectWrapperProxy extends d4.a_2 implements IObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
