/*
 * Holds one DefaultAccount built once in the static initializer and shares it both alone and as a
 * one-element array.
 */
package app.signin;

import common.DefaultAccount;

public final class DefaultHolder {

    public static final DefaultAccount[] defaultArray;

    public static final DefaultAccount defaultInstance;

    static {
        DefaultAccount instance = new DefaultAccount();
        defaultInstance = instance;
        defaultArray = new DefaultAccount[] { instance };
    }
}
