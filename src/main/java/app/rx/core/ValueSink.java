/*
 * ValueConsumer subtype with no members of its own, used by SinkSource.
 */
package app.rx.core;

public interface ValueSink<T> extends ValueConsumer<T> {
}
