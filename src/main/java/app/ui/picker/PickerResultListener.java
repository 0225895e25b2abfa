/*
 * Number picker selection callback that keeps a target DeathView and a cancelable flag, both fixed
 * at construction.
 */
package app.ui.picker;

import io.belvinor.android.box.ui.birth.view.DeathView;
import io.belvinor.android.box.ui.birth.view.NumberPickerDialog;

public final class PickerResultListener implements NumberPickerDialog.SelectCallBack {
    public final boolean cancelable;
    public final DeathView deathView;

    public PickerResultListener(DeathView lifeView, boolean cancelable) {
        this.deathView = lifeView;
        this.cancelable = cancelable;
    }
}
