/*
 * Runs the sheet's optional onKeyBack callback when the dialog receives the back key. Keys other
 * than back are ignored, and the dialog's default back handling is left in place.
 */
package app.task;

import android.content.DialogInterface;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final SheetDialog.SheetParams host;

    public BackKeyListener(SheetDialog.SheetParams sheetParams) {
        this.host = sheetParams;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        SheetDialog.SheetParams params = this.host;
        // back key (KEYCODE_BACK), first press only; the event is never consumed
        if (keyCode == 4) {
            if (keyEvent.getRepeatCount() == 0) {
                // The callback may be null. In that case nothing runs and the key still passes
                // through.
                Function0<Unit> function0 = params.getOnKeyBack();
                if (function0 != null) {
                    function0.invoke();
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }
}
