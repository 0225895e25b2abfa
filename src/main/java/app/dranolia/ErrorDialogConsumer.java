/*
 * RxJava consumer for errors: it turns the Throwable's message into text for the onFail callback
 * and then dismisses the dialog. Mode 0 replaces any message that mentions the "audio-photo/share"
 * endpoint with a fixed text, while every other mode forwards the message unchanged.
 */
package app.dranolia;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorDialogConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final Function1<? super String, Unit> onFail;
    public final AlertDialog dialog;

    public ErrorDialogConsumer(Function1<? super String, Unit> onFail, AlertDialog dialog, int mode) {
        super();
        this.mode = mode;
        this.onFail = onFail;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0:
                {
                    Function1<? super String, Unit> onFail = this.onFail;
                    AppCompatDialog dialog = this.dialog;
                    // The incoming object is cast to Throwable, so any other value throws
                    // ClassCastException before onFail runs.
                    Throwable t = (Throwable) object;
                    Intrinsics.checkNotNullParameter(onFail, "$onFail");
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");

                    String message = t.getMessage();
                    // This matches the share endpoint path that VelroZaShareRequest calls, and a
                    // null message never matches.
                    boolean flag = message != null && message.contains("audio-photo/share");
                    if (flag) {
                        onFail.invoke("接口错误");
                    } else {
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing.
                        onFail.invoke(String.valueOf(t.getMessage()));
                    }
                    // The dialog is dismissed only after onFail returns, so an exception thrown by
                    // onFail leaves it open.
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    Function1<? super String, Unit> onFail = this.onFail;
                    AppCompatDialog dialog = this.dialog;
                    Throwable t = (Throwable) object;
                    Intrinsics.checkNotNullParameter(onFail, "$onFail");
                    Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    // Mode 1 and any other non-zero mode skip the endpoint check.
                    onFail.invoke(String.valueOf(t.getMessage()));
                    dialog.dismiss();
                    return;
                }
        }
    }
}
