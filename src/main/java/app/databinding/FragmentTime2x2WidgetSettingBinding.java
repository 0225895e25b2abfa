/*
 * Binds the time widget setting layout. It holds a toolbar, two style labels, two preview blocks
 * each with hour, minute and tvApm text, a colour bar, and a bottom bar with confirm text and a
 * loading view. inflate builds the view tree and hands it to bind, which resolves each id and
 * throws through missing on the first absent one. Otherwise bind passes all seventeen views to the
 * private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.box.picai.R;

/**
 * Binding for fragment_time_2x2_widget_setting: the time widget's two style previews, the colour
 * bar and the save button with its loading view.
 */
public final class FragmentTime2x2WidgetSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.LinearLayout layContent;

  @NonNull
  public final android.widget.TextView tvStyle1;

  @NonNull
  public final android.widget.TextView tvStyle2;

  /**
   * First preview block. tvHour, tvMinute and tvApm are looked up from the root, not from this
   * view, so they are bound wherever the layout places them.
   */
  @NonNull
  public final android.widget.RelativeLayout rlContent1;

  @NonNull
  public final android.widget.TextView tvHour;

  @NonNull
  public final android.widget.TextView tvMinute;

  @NonNull
  public final android.widget.TextView tvApm;

  /**
   * Second preview block; its text views use the suffix 2 and separate ids, so both sets can be
   * filled with different values.
   */
  @NonNull
  public final android.widget.RelativeLayout rlContent2;

  @NonNull
  public final android.widget.TextView tvHour2;

  @NonNull
  public final android.widget.TextView tvMinute2;

  @NonNull
  public final android.widget.TextView tvApm2;

  @NonNull
  public final android.widget.TextView tvBottomTitle;

  /**
   * An app-specific custom view; the layout must declare this exact class under colorBarView, or
   * the lookup throws a cast error.
   */
  @NonNull
  public final io.belvinor.android.box.view.ColorBarView colorBarView;

  @NonNull
  public final android.widget.FrameLayout layBottom;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final com.iwdael.loading.LoadingView loadingView;

  /**
   * Private, so bind is the only way to create an instance. Its seventeen arguments are
   * positional, and ten of them are TextViews, so the call in bind must keep exactly this order.
   */
  private FragmentTime2x2WidgetSettingBinding(@NonNull LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.LinearLayout layContent, @NonNull android.widget.TextView tvStyle1, @NonNull android.widget.TextView tvStyle2, @NonNull android.widget.RelativeLayout rlContent1, @NonNull android.widget.TextView tvHour, @NonNull android.widget.TextView tvMinute, @NonNull android.widget.TextView tvApm, @NonNull android.widget.RelativeLayout rlContent2, @NonNull android.widget.TextView tvHour2, @NonNull android.widget.TextView tvMinute2, @NonNull android.widget.TextView tvApm2, @NonNull android.widget.TextView tvBottomTitle, @NonNull io.belvinor.android.box.view.ColorBarView colorBarView, @NonNull android.widget.FrameLayout layBottom, @NonNull android.widget.TextView tvConfirm, @NonNull com.iwdael.loading.LoadingView loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layContent = layContent;
    this.tvStyle1 = tvStyle1;
    this.tvStyle2 = tvStyle2;
    this.rlContent1 = rlContent1;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvApm = tvApm;
    this.rlContent2 = rlContent2;
    this.tvHour2 = tvHour2;
    this.tvMinute2 = tvMinute2;
    this.tvApm2 = tvApm2;
    this.tvBottomTitle = tvBottomTitle;
    this.colorBarView = colorBarView;
    this.layBottom = layBottom;
    this.tvConfirm = tvConfirm;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTime2x2WidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own LinearLayout; attaching
    // is left to addView below.
    View root = inflater.inflate(R.layout.fragment_time_2x2_widget_setting, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses View.findViewById, which also checks rootView's own id, unlike
   * ViewBindings.findChildViewById in the other bindings. Lookups stop at the first absent id, so
   * that id is the one reported.
   */
  @NonNull
  public static FragmentTime2x2WidgetSettingBinding bind(@NonNull View rootView) {
    androidx.appcompat.widget.Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    if (toolbar == null) {
      throw missing(rootView, R.id.toolbar);
    }
    android.widget.LinearLayout layContent = rootView.findViewById(R.id.layContent);
    if (layContent == null) {
      throw missing(rootView, R.id.layContent);
    }
    android.widget.TextView tvStyle1 = rootView.findViewById(R.id.tvStyle1);
    if (tvStyle1 == null) {
      throw missing(rootView, R.id.tvStyle1);
    }
    android.widget.TextView tvStyle2 = rootView.findViewById(R.id.tvStyle2);
    if (tvStyle2 == null) {
      throw missing(rootView, R.id.tvStyle2);
    }
    android.widget.RelativeLayout rlContent1 = rootView.findViewById(R.id.rlContent1);
    if (rlContent1 == null) {
      throw missing(rootView, R.id.rlContent1);
    }
    android.widget.TextView tvHour = rootView.findViewById(R.id.tvHour);
    if (tvHour == null) {
      throw missing(rootView, R.id.tvHour);
    }
    android.widget.TextView tvMinute = rootView.findViewById(R.id.tvMinute);
    if (tvMinute == null) {
      throw missing(rootView, R.id.tvMinute);
    }
    android.widget.TextView tvApm = rootView.findViewById(R.id.tvApm);
    if (tvApm == null) {
      throw missing(rootView, R.id.tvApm);
    }
    android.widget.RelativeLayout rlContent2 = rootView.findViewById(R.id.rlContent2);
    if (rlContent2 == null) {
      throw missing(rootView, R.id.rlContent2);
    }
    android.widget.TextView tvHour2 = rootView.findViewById(R.id.tvHour2);
    if (tvHour2 == null) {
      throw missing(rootView, R.id.tvHour2);
    }
    android.widget.TextView tvMinute2 = rootView.findViewById(R.id.tvMinute2);
    if (tvMinute2 == null) {
      throw missing(rootView, R.id.tvMinute2);
    }
    android.widget.TextView tvApm2 = rootView.findViewById(R.id.tvApm2);
    if (tvApm2 == null) {
      throw missing(rootView, R.id.tvApm2);
    }
    android.widget.TextView tvBottomTitle = rootView.findViewById(R.id.tvBottomTitle);
    if (tvBottomTitle == null) {
      throw missing(rootView, R.id.tvBottomTitle);
    }
    // As with the other lookups, the variable's type is the cast target, so a different class
    // under this id throws ClassCastException here.
    io.belvinor.android.box.view.ColorBarView colorBarView = rootView.findViewById(R.id.colorBarView);
    if (colorBarView == null) {
      throw missing(rootView, R.id.colorBarView);
    }
    android.widget.FrameLayout layBottom = rootView.findViewById(R.id.layBottom);
    if (layBottom == null) {
      throw missing(rootView, R.id.layBottom);
    }
    android.widget.TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      throw missing(rootView, R.id.tvConfirm);
    }
    com.iwdael.loading.LoadingView loadingView = rootView.findViewById(R.id.loadingView);
    if (loadingView == null) {
      throw missing(rootView, R.id.loadingView);
    }
    // The cast requires a LinearLayout root and runs only after all seventeen lookups succeed.
    return new FragmentTime2x2WidgetSettingBinding((LinearLayout) rootView, toolbar, layContent, tvStyle1, tvStyle2, rlContent1, tvHour, tvMinute, tvApm, rlContent2, tvHour2, tvMinute2, tvApm2, tvBottomTitle, colorBarView, layBottom, tvConfirm, loadingView);
  }

  /**
   * Returns rather than throws, so each caller writes throw missing(...). getResourceName turns
   * the int id into a readable name, and it throws Resources.NotFoundException for an id these
   * resources do not know.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
