/*
 * Handles the keyboard action key for two screens: one kind runs the friend search in
 * AlbumFriendsFragment on the search action, the other hides the soft keyboard from the login code
 * field on the done action. Returning false for any other action id leaves it to the TextView's
 * default handling.
 */
package app.album;

import android.view.KeyEvent;
import android.widget.TextView;

import app.databinding.LoginBinding;
import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * kind decides whether target is cast to AlbumFriendsFragment or LoginBinding; a mismatched target
 * throws ClassCastException on the first editor action.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int kind = this.kind;
        boolean handled = true;
        switch (kind) {
            case 0: {
                AlbumFriendsFragment albumFriendsFragment = (AlbumFriendsFragment) target;
                Intrinsics.checkNotNullParameter(albumFriendsFragment, "this$0");
                // 3 is EditorInfo.IME_ACTION_SEARCH.
                if (actionId == 3) {
                    albumFriendsFragment.searchUsers();
                } else {
                    handled = false;
                }
                return handled;
            }
            default: {
                LoginBinding loginBinding = (LoginBinding) target;
                Intrinsics.checkNotNullParameter(loginBinding, "$this_null");
                // 6 is EditorInfo.IME_ACTION_DONE; the keyboard is hidden via codeInput whichever
                // field raised the action.
                if (actionId == 6) {
                    KeyboardUtils.hideSoftInput(loginBinding.codeInput);
                } else {
                    handled = false;
                }
                return handled;
            }
        }
    }
}
