/*
 * Callback with a single method that takes one value of type T.
 */
package app.rx.core;

public interface ValueConsumer<T> {
    void accept(T t);
}
