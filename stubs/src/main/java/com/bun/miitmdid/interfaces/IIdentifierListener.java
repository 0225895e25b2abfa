/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid): the callback MdidSdkHelper.InitSdk reports
 * the identifiers to.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
