/*
 * Routes a stream emission to a captured Kotlin callback, with kind deciding how the value is
 * passed. Kind 0 forwards a User to success. Kind 1 reports a fixed conversion-failure message for
 * any error. Every other kind forwards errors, wrapping those that are not AppException.
 */
package app.album;

import app.error.AppException;
import app.exception.WrappedException;
import io.belvinor.android.box.data.User;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared consumer; {@code kind} selects which callback handling is applied.
 */
public final class CallbackConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Function1 callback;

    public CallbackConsumer(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        // The default label sits before case 0, but kind 0 still reaches its own case; only
        // numbers other than 0 and 1 take default.
        switch (kind) {
            case 1:
                Function1 fail = this.callback;
                Throwable it = (Throwable) value;
                Intrinsics.checkNotNullParameter(fail, "$fail");
                // The throwable itself is dropped; this callback receives the same fixed message
                // for every error.
                fail.invoke("视频转换失败");
                return;
            default:
                Function1 onError = (Function1) this.callback;
                Throwable error = (Throwable) value;
                Intrinsics.checkNotNullParameter(onError, "$onError");
                // AppException errors pass through unchanged and all others are wrapped, so
                // onError sees either an AppException or a WrappedException.
                if (error instanceof AppException) {
                    onError.invoke(error);
                } else {
                    Intrinsics.checkNotNullExpressionValue(error, "it");
                    onError.invoke(new WrappedException(error));
                }
                return;
            case 0:
                Function1 success = this.callback;
                User user = (User) value;
                Intrinsics.checkNotNullParameter(success, "$success");
                Intrinsics.checkNotNullExpressionValue(user, "it");
                success.invoke(user);
        }
    }
}
