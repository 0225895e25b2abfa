/*
 * Marker type with no methods, passed to SingleOnSubscribe producers.
 */
package app.rx.core;

public interface SingleEmitter<T> {
}
