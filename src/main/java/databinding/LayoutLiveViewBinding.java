/*
 * Turns layout_live_view into a typed view holder. inflate builds the view tree, and bind looks up
 * each of the seven child views by id and then wraps them together with the root. A missing id
 * fails fast with a NullPointerException that names the resource, so a layout that drops or
 * renames a view breaks at binding time rather than at later use. The root must be a FrameLayout
 * for the cast in bind to succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.box.picai.R;

/** Views of layout/layout_live_view.xml, found by id. */
public final class LayoutLiveViewBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout liveContainer;

  @NonNull
  public final io.belvinor.android.box.ui.birth.view.UserAgeView userAgeView;

  @NonNull
  public final android.widget.TextView birthText;

  @NonNull
  public final io.belvinor.android.box.ui.birth.clock.CustomClock customClock;

  @NonNull
  public final android.widget.Button chooseDateButton;

  @NonNull
  public final android.widget.Button deathButton;

  @NonNull
  public final android.widget.Button dateButton;

  /**
   * Stores each view as given and does no lookups or null checks, so callers that bypass bind must
   * supply every view.
   */
  public LayoutLiveViewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout liveContainer, @NonNull io.belvinor.android.box.ui.birth.view.UserAgeView userAgeView, @NonNull android.widget.TextView birthText, @NonNull io.belvinor.android.box.ui.birth.clock.CustomClock customClock, @NonNull android.widget.Button chooseDateButton, @NonNull android.widget.Button deathButton, @NonNull android.widget.Button dateButton) {
    this.rootView = rootView;
    this.liveContainer = liveContainer;
    this.userAgeView = userAgeView;
    this.birthText = birthText;
    this.customClock = customClock;
    this.chooseDateButton = chooseDateButton;
    this.deathButton = deathButton;
    this.dateButton = dateButton;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the parent supply layout params, and attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_live_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveViewBinding bind(@NonNull View rootView) {
    // Each lookup searches rootView and its descendants. Views are checked in declaration order,
    // so the first missing one is the one reported.
    android.widget.LinearLayout liveContainer = rootView.findViewById(R.id.liveContainer);
    if (liveContainer == null) {
      // getResourceName turns the numeric id into its package:type/name form for the message.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.liveContainer));
    }
    io.belvinor.android.box.ui.birth.view.UserAgeView userAgeView = rootView.findViewById(R.id.userAgeView);
    if (userAgeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.userAgeView));
    }
    android.widget.TextView birthText = rootView.findViewById(R.id.birthText);
    if (birthText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.birthText));
    }
    io.belvinor.android.box.ui.birth.clock.CustomClock customClock = rootView.findViewById(R.id.customClock);
    if (customClock == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.customClock));
    }
    android.widget.Button chooseDateButton = rootView.findViewById(R.id.chooseDateButton);
    if (chooseDateButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chooseDateButton));
    }
    android.widget.Button deathButton = rootView.findViewById(R.id.deathButton);
    if (deathButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.deathButton));
    }
    android.widget.Button dateButton = rootView.findViewById(R.id.dateButton);
    if (dateButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateButton));
    }
    // The cast throws ClassCastException if the root of the bound tree is not a FrameLayout.
    return new LayoutLiveViewBinding((android.widget.FrameLayout) rootView, liveContainer, userAgeView, birthText, customClock, chooseDateButton, deathButton, dateButton);
  }
}
