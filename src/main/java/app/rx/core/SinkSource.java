/*
 * Producer callback that pushes values into a ValueSink and may throw.
 */
package app.rx.core;

public interface SinkSource<T> {
    void subscribe(ValueSink<T> sink) throws Exception;
}
