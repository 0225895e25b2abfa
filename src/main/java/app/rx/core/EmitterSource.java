/*
 * Producer callback that pushes values into a ValueEmitter and may throw.
 */
package app.rx.core;

public interface EmitterSource<T> {
    void subscribe(ValueEmitter<T> emitter) throws Exception;
}
