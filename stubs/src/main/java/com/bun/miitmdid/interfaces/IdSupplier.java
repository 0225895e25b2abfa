/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, the China Mobile Security Alliance device
 * identifier SDK), which no Maven registry serves. Written from the project's calls: the
 * identity getters read oaid, vaid and aaid from the supplier the SDK hands back.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOaid();

    String getVaid();

    String getAaid();
}
