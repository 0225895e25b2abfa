/*
 * An Rx Action that dismisses the held dialog when run. Both branches do the same thing, so kind
 * does not change the behaviour.
 */
package app.debug;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class DialogDismissRunnable implements Action {

    public final int kind;

    public final AlertDialog dialog;
    public @Override void run() {
        switch (this.kind) {
        case 0:
            AppCompatDialog appCompatDialog = this.dialog;
            // checkNotNullParameter throws NullPointerException on a null dialog before dismiss is
            // reached.
            Intrinsics.checkNotNullParameter(appCompatDialog, "$dialog");
            appCompatDialog.dismiss();
            return;
        default:
            AppCompatDialog appCompatDialog2 = this.dialog;
            Intrinsics.checkNotNullParameter(appCompatDialog2, "$dialog");
            appCompatDialog2.dismiss();
            return;
        }
    }

    public DialogDismissRunnable(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.dialog = alertDialog;
    }
}
