/*
 * Holds weak references to a fragment and its activity, so keeping this holder does not keep
 * either of them alive. getActivity returns null once the activity is collected, or when the
 * fragment was not attached while this holder was being built.
 */
package app.ref;

import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pager.BaseFragment;

import java.lang.ref.WeakReference;

public final class ActivityHolder {

    public final WeakReference<Activity> activityRef;

    public final WeakReference<Fragment> fragmentRef;

    public ActivityHolder(BaseFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        new ActivityResultContracts.StartActivityForResult();
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }
}
