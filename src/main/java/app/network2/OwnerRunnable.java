/*
 * Rx Action bound to one flow operator that dismisses the operator's dialog when run, the same as
 * CallbackRunnable kind 0.
 */
package app.network2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class OwnerRunnable implements Action {
    public final BaseFlowOperator owner;

    public OwnerRunnable(BaseFlowOperator baseFlowOperator) {
        this.owner = baseFlowOperator;
    }

    @Override
    public final void run() {
        BaseFlowOperator baseFlowOperator = this.owner;
        Intrinsics.checkNotNullParameter(baseFlowOperator, "this$0");
        // The operator must also be a DialogHolder; otherwise this cast throws ClassCastException.
        DialogHolder dialogHolder = (DialogHolder) baseFlowOperator;
        new DismissDialogAction(dialogHolder).invoke();
    }
}
