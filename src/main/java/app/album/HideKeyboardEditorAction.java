/*
 * Hides the soft keyboard from the login code input when the done action fires and reports it
 * handled; every other action id is left to the TextView.
 */
package app.album;

import android.view.KeyEvent;
import android.widget.TextView;

import app.databinding.LoginBinding;
import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.KeyboardUtils;

public final class HideKeyboardEditorAction implements TextView.OnEditorActionListener {
    public final LoginBinding host;

    public HideKeyboardEditorAction(LoginBinding loginBinding) {
        this.host = loginBinding;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        LoginBinding host = this.host;
        Intrinsics.checkNotNullParameter(host, "$this_null");
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE; the keyboard is hidden via codeInput even if another
        // field raised the event.
        if (actionId == 6) {
            KeyboardUtils.hideSoftInput(host.codeInput);
            handled = true;
        }
        return handled;
    }
}
