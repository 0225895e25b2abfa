/*
 * On long press, copies only the current identity's UUID to the clipboard, shows a toast and
 * consumes the event.
 */
package app.debug;

import android.view.View;

import app.identity2.IdentityHolder;
import app.widget10.AppUtils;

import com.blankj.utilcode.util.ToastUtils;

public final class UuidCopyLongClickListener implements View.OnLongClickListener {

    public @Override boolean onLongClick(View view) {
        AppUtils.copyToClipboard(IdentityHolder.INSTANCE.currentIdentity().getUuid());
        ToastUtils.showShort("复制成功");
        return true;
    }
}
