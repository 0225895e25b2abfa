/*
 * Callback that runs against a SafeObservable emitter and may throw any checked exception.
 */
package app.rx.core;

import app.rx2.SafeObservable;

public interface CompletableAction {
    void run(SafeObservable.SafeEmitter emitter) throws Exception;
}
