/*
 * Function that turns an upstream ObservableSource2 into a ReactiveSource of another element type.
 */
package app.rx.core;

public interface ObservableOperator<Upstream, Downstream> {
    ReactiveSource<Downstream> apply(ObservableSource2<Upstream> observableSource);
}
