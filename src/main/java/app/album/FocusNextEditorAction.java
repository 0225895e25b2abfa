/*
 * Moves focus to the login code input when the keyboard's next action fires, and consumes only
 * that action.
 */
package app.album;

import android.view.KeyEvent;
import android.widget.TextView;

import app.databinding.LoginBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FocusNextEditorAction implements TextView.OnEditorActionListener {
    public final LoginBinding host;

    public FocusNextEditorAction(LoginBinding loginBinding) {
        this.host = loginBinding;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        LoginBinding host = this.host;
        Intrinsics.checkNotNullParameter(host, "$this_null");
        boolean handled = false;
        // 5 is EditorInfo.IME_ACTION_NEXT; any other action returns false so the TextView applies
        // its default behaviour.
        if (actionId == 5) {
            host.codeInput.requestFocus();
            handled = true;
        }
        return handled;
    }
}
