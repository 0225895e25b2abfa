/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper), which no Maven registry
 * serves. Written from the project's call MdidSdkHelper.InitSdk(context, debug, listener), whose
 * result code the app logs against its table of init errors. This device has no MSA identifier
 * service, so every call reports the identifiers as unsupported: the listener gets a supplier
 * with isSupported() false and empty ids, and the result is INIT_ERROR_DEVICE_NOSUPPORT (1008612).
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new UnsupportedSupplier());
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    private static final class UnsupportedSupplier implements IdSupplier {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public String getOaid() {
            return "";
        }

        @Override
        public String getVaid() {
            return "";
        }

        @Override
        public String getAaid() {
            return "";
        }
    }
}
