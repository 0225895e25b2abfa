/*
 * StreamSubscriber subtype that redeclares onSubscribe with a StreamSubscription argument.
 */
package app.rx.core;

import streams.StreamSubscriber;
import streams.StreamSubscription;

public interface ReactiveSubscriber<T> extends StreamSubscriber<T> {
    @Override
    void onSubscribe(StreamSubscription s);
}
