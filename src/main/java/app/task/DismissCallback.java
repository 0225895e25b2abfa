/*
 * Adapts a Kotlin no-argument function to a dialog dismiss listener, running it on each dismiss
 * regardless of which dialog was dismissed.
 */
package app.task;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final Function0<Unit> listener;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0<Unit> it = this.listener;
        // The function is invoked without a null check, so it must be non-null.
        it.invoke();
    }

    public DismissCallback(Function0<Unit> function0) {
        this.listener = function0;
    }
}
