/*
 * RxJava Action that dismisses the AlertDialog it was built with.
 */
package app.dranolia;

import io.reactivex.functions.Action;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismisser implements Action {
    /**
     * Any value other than 0 takes the default branch.
     */
    public final int mode;
    public final AlertDialog dialog;

    public DialogDismisser(AlertDialog dialog, int mode) {
        super();
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Both modes dismiss the dialog.
        switch (mode) {
            case 0:
                {
                    AppCompatDialog dialog = this.dialog;
                    // Throws if the dialog is null, before any dismiss is attempted.
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    AppCompatDialog dialog = this.dialog;
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    dialog.dismiss();
                    return;
                }
        }
    }
}
