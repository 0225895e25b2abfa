/*
 * ValueConsumer subtype with no members of its own, used by EmitterSource.
 */
package app.rx.core;

public interface ValueEmitter<T> extends ValueConsumer<T> {
}
