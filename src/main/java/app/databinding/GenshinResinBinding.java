package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * The Genshin resin widget card: title, resin now and its full-refill time, the error text and the update time. The resin views are also reachable under the second widget's names.
 */
public final class GenshinResinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvResin;

  /** Same view as tvResin, under the name other callers use. */
  @NonNull
  public final TextView resinText;

  @NonNull
  public final TextView tvResinTimeTitle;

  /** Same view as tvResinTimeTitle, under the name other callers use. */
  @NonNull
  public final TextView resinTimeTitleText;

  @NonNull
  public final TextView tvResinTime;

  /** Same view as tvResinTime, under the name other callers use. */
  @NonNull
  public final TextView resinTimeText;

  @NonNull
  public final TextView tvException;

  /** Same view as tvException, under the name other callers use. */
  @NonNull
  public final TextView exceptionText;

  @NonNull
  public final TextView tvUpdateTime;

  public GenshinResinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText,
      @NonNull TextView tvResin,
      @NonNull TextView tvResinTimeTitle,
      @NonNull TextView tvResinTime,
      @NonNull TextView tvException,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.tvResin = tvResin;
    this.resinText = tvResin;
    this.tvResinTimeTitle = tvResinTimeTitle;
    this.resinTimeTitleText = tvResinTimeTitle;
    this.tvResinTime = tvResinTime;
    this.resinTimeText = tvResinTime;
    this.tvException = tvException;
    this.exceptionText = tvException;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** parent only supplies layout parameters; the new view is not added to it. */
  @NonNull
  public static GenshinResinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static GenshinResinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenshinResinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_genshin_resin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenshinResinBinding bind(@NonNull View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    if (titleText == null) {
      throw missing(rootView, R.id.titleText);
    }
    TextView tvResin = ViewBindings.findChildViewById(rootView, R.id.tvResin);
    if (tvResin == null) {
      throw missing(rootView, R.id.tvResin);
    }
    TextView tvResinTimeTitle = ViewBindings.findChildViewById(rootView, R.id.tvResinTimeTitle);
    if (tvResinTimeTitle == null) {
      throw missing(rootView, R.id.tvResinTimeTitle);
    }
    TextView tvResinTime = ViewBindings.findChildViewById(rootView, R.id.tvResinTime);
    if (tvResinTime == null) {
      throw missing(rootView, R.id.tvResinTime);
    }
    TextView tvException = ViewBindings.findChildViewById(rootView, R.id.tvException);
    if (tvException == null) {
      throw missing(rootView, R.id.tvException);
    }
    TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, R.id.tvUpdateTime);
    if (tvUpdateTime == null) {
      throw missing(rootView, R.id.tvUpdateTime);
    }
    return new GenshinResinBinding((ConstraintLayout) rootView, titleText, tvResin, tvResinTimeTitle, tvResinTime, tvException, tvUpdateTime);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
