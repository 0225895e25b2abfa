/*
 * Reacts to a failed request by passing the login response to the refresh callback when the error
 * message contains 401; other errors are only printed. Both kind branches run the same steps.
 */
package app.widget.car;

import io.belvinor.android.box.data.LynkcoLoginResponse;

public final class LynkcoRefreshErrorHandler implements io.reactivex.functions.Consumer {
    /**
     * Selects the switch branch: 0 runs case 0 and any other value runs the default branch, which
     * behaves identically.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 refreshToken;
    public final LynkcoLoginResponse loginResponse;

    public LynkcoRefreshErrorHandler(kotlin.jvm.functions.Function1 refreshToken, LynkcoLoginResponse lynkcoLoginResponse, int kind) {
        this.kind = kind;
        this.refreshToken = refreshToken;
        this.loginResponse = lynkcoLoginResponse;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function1 function1 = this.refreshToken;
                LynkcoLoginResponse lynkcoLoginResponse = this.loginResponse;
                Throwable th = (Throwable) o;
                String message = th.getMessage();
                // Example: 'HTTP 401' triggers the refresh; a null message or 'HTTP 500' does
                // nothing beyond printing.
                if (message != null && kotlin.text.StringsKt.contains(message, "401", false)) {
                    function1.invoke(lynkcoLoginResponse);
                }
                th.printStackTrace();
                th.printStackTrace();
                return;
            }
            default: {
                kotlin.jvm.functions.Function1 function12 = this.refreshToken;
                LynkcoLoginResponse lynkcoLoginResponse2 = this.loginResponse;
                Throwable th = (Throwable) o;
                String message2 = th.getMessage();
                if (message2 != null && kotlin.text.StringsKt.contains(message2, "401", false)) {
                    function12.invoke(lynkcoLoginResponse2);
                }
                th.printStackTrace();
                th.printStackTrace();
                return;
            }
        }
    }
}
