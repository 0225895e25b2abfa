/*
 * Producer callback that is given a SingleEmitter and may throw any exception.
 */
package app.rx.core;

public interface SingleOnSubscribe<T> {
    void subscribe(SingleEmitter<T> emitter) throws Exception;
}
