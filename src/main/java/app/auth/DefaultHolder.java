/*
 * Holds one eagerly created, shared DefaultHolder instance.
 */
package app.auth;

public final class DefaultHolder {

    public static final DefaultHolder instance = new DefaultHolder();
}
