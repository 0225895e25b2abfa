/*
 * Copies the user's invite-code text to the clipboard on a long press and shows a copy-done toast,
 * returning true so the long press counts as handled.
 */
package app.album;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import app.widget10.AppUtils;
import io.belvinor.android.box.data.User;
import kotlin.jvm.internal.Intrinsics;

public final class InviteCodeLongClickListener implements View.OnLongClickListener {
    public final User user;
    public final AlbumEditProfileFragment f;

    public InviteCodeLongClickListener(User user, AlbumEditProfileFragment f) {
        this.user = user;
        this.f = f;
    }

    @Override
    public final boolean onLongClick(View view) {
        User it = this.user;
        Fragment fragment = this.f;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null user or null text copies an empty string, so the toast still shows when nothing
        // useful was copied.
        String str = it == null ? null : it.getInviteCodeCopyText();
        AppUtils.copyToClipboard(str == null ? "" : str);
        ToastUtils.showShort(fragment.getString(R.string.advanced_setting_copy_finish));
        return true;
    }
}
