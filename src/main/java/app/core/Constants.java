/*
 * Holds a boxed Boolean true constant for code that needs an object rather than a primitive.
 */
package app.core;

public final class Constants {

    public static final Boolean TRUE = true;
}
