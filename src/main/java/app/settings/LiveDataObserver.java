package app.settings;

import androidx.lifecycle.Observer;

import app.base.BaseBindingFragment;
import app.data.AlvaDexData;
import app.alvadex.AlvaDexSettingFragment;
import app.pager.BaseFragment;
import privilor.PriviLorFragment;

import io.belvinor.android.box.data.User;

/**
 * Observer shared by several fragments. kind fixes both the source fragment type and the type of
 * each emitted value.
 */
public final class LiveDataObserver implements Observer {
    public final int kind;
    public final BaseBindingFragment source;

    public LiveDataObserver(BaseBindingFragment baseBindingFragment, int i) {
        this.kind = i;
        this.source = baseBindingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 is built by no caller, and no ExploreWidgetFragment class exists; the
                // original body stays as a comment:
                // ExploreWidgetFragment exploreWidgetFragment = (ExploreWidgetFragment) this.source;
                // User user = (User) obj;
                // // A null or non-VIP user does nothing here, and a later non-VIP value does not
                // // undo an earlier subscribeToData(true).
                // if (user != null && user.isVip()) {
                // exploreWidgetFragment.subscribeToData(true);
                // }
                return;
            case 1:
                AlvaDexSettingFragment alvaDexSettingFragment = (AlvaDexSettingFragment) this.source;
                AlvaDexData alvaDexData = (AlvaDexData) obj;
                if (alvaDexData != null) {
                    alvaDexSettingFragment.imageAdapter.setList(alvaDexData.imagePaths);
                    // Clearing first makes the selection exactly the new imagePaths, with nothing
                    // left over from earlier emissions.
                    alvaDexSettingFragment.getSelectedPaths().clear();
                    alvaDexSettingFragment.getSelectedPaths().addAll(alvaDexData.imagePaths);
                    alvaDexSettingFragment.showPhotos(alvaDexData.imagePaths);
                    return;
                }
                // A null value redraws the current selection instead of clearing it.
                alvaDexSettingFragment.showPhotos(alvaDexSettingFragment.getSelectedPaths());
                return;
            default:
                BaseFragment priviLorFragment = (PriviLorFragment) this.source;
                User user3 = (User) obj;
                if (user3 != null && user3.isVip()) {
                    priviLorFragment.subscribeToData(true);
                }
                return;
        }
    }
}
