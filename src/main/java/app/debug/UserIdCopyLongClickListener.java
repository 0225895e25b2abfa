/*
 * On long press, copies two lines, the user id and the current identity's UUID, to the clipboard,
 * shows a toast and returns true to consume the event.
 */
package app.debug;

import android.view.View;

import app.identity2.IdentityHolder;
import app.user.UserManager;
import app.widget10.AppUtils;

import com.blankj.utilcode.util.ToastUtils;

public final class UserIdCopyLongClickListener implements View.OnLongClickListener {

    public @Override boolean onLongClick(View view) {
        UserManager.getInstance();
        AppUtils.copyToClipboard("UserId:" + UserManager.getUserId() + "\nUUID:" + IdentityHolder.INSTANCE.currentIdentity().getUuid());
        ToastUtils.showShort("复制成功");
        return true;
    }
}
