/*
 * Binds the views of the fragment_velroza_setting layout to typed public fields, so screen code
 * reaches each one without its own lookup. Control runs from an inflate overload, which inflates
 * the layout unattached and adds it to the parent only on request, into bind, which finds each id
 * beneath the root, throws on the first one absent, and passes every view to the constructor. The
 * instance keeps only final references set once, and several fields refer to the same view object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;
import com.github.iielse.switchbutton.SwitchView;
import com.iwdael.loading.LoadingView;

/**
 * The VelroZa (audio-photo) widget setting page.
 */
public final class FragmentVelroZaSettingBinding implements ViewBinding {
  /**
   * The layout's root; bind obtains it by casting the view it is given, so that view must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivDiscord;

  @NonNull
  public final ImageView ivHotEvent;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout layWidgetPreview2x2;

  @NonNull
  public final TextView tvWidgetTitle;

  @NonNull
  public final TextView tvIntroduction;

  /**
   * When built by bind, this is the same object as audioTitleText, tvAudioWidgetTitle, tvTitle and
   * nameInput, all found under R.id.tvAudioWidgetTitle, so text set through one shows through all.
   */
  @NonNull
  public final TextView titleText;

  /**
   * When built by bind, the same object as tvSubtitle and subtitleInput, since all three are
   * looked up under R.id.tvSubtitle.
   */
  @NonNull
  public final TextView photoTitleText;

  @NonNull
  public final TextView audioTitleText;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadAudio;

  @NonNull
  public final TextView tvAudioWidgetTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed EditText, though bind finds it under the same id as several TextView fields, so the view
   * with that id has to be an EditText.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final EditText subtitleInput;

  @NonNull
  public final FrameLayout layInteractiveFeature;

  @NonNull
  public final FrameLayout layAccessibilityPermission;

  @NonNull
  public final FrameLayout layAccessibilityHelper;

  @NonNull
  public final SwitchView accessibilitySwitch;

  @NonNull
  public final FrameLayout layImport;

  @NonNull
  public final FrameLayout layShare;

  @NonNull
  public final FrameLayout layStore;

  @NonNull
  public final FrameLayout layBottom;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final View resultView;

  @NonNull
  public final LoadingView loadingView;

  public FragmentVelroZaSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull ImageView ivMore,
      @NonNull ImageView ivDiscord,
      @NonNull ImageView ivHotEvent,
      @NonNull TextView tvBadge,
      @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout layWidgetPreview2x2,
      @NonNull TextView tvWidgetTitle,
      @NonNull TextView tvIntroduction,
      @NonNull TextView titleText,
      @NonNull TextView photoTitleText,
      @NonNull TextView audioTitleText,
      @NonNull TextView tvUpload,
      @NonNull TextView tvUploadAudio,
      @NonNull TextView tvAudioWidgetTitle,
      @NonNull TextView tvTitle,
      @NonNull EditText nameInput,
      @NonNull TextView tvSubtitle,
      @NonNull EditText subtitleInput,
      @NonNull FrameLayout layInteractiveFeature,
      @NonNull FrameLayout layAccessibilityPermission,
      @NonNull FrameLayout layAccessibilityHelper,
      @NonNull SwitchView accessibilitySwitch,
      @NonNull FrameLayout layImport,
      @NonNull FrameLayout layShare,
      @NonNull FrameLayout layStore,
      @NonNull FrameLayout layBottom,
      @NonNull TextView tvConfirm,
      @NonNull TextView saveButton,
      @NonNull View resultView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivMore = ivMore;
    this.ivDiscord = ivDiscord;
    this.ivHotEvent = ivHotEvent;
    this.tvBadge = tvBadge;
    this.scrollView = scrollView;
    this.layWidgetPreview2x2 = layWidgetPreview2x2;
    this.tvWidgetTitle = tvWidgetTitle;
    this.tvIntroduction = tvIntroduction;
    this.titleText = titleText;
    this.photoTitleText = photoTitleText;
    this.audioTitleText = audioTitleText;
    this.tvUpload = tvUpload;
    this.tvUploadAudio = tvUploadAudio;
    this.tvAudioWidgetTitle = tvAudioWidgetTitle;
    this.tvTitle = tvTitle;
    this.nameInput = nameInput;
    this.tvSubtitle = tvSubtitle;
    this.subtitleInput = subtitleInput;
    this.layInteractiveFeature = layInteractiveFeature;
    this.layAccessibilityPermission = layAccessibilityPermission;
    this.layAccessibilityHelper = layAccessibilityHelper;
    this.accessibilitySwitch = accessibilitySwitch;
    this.layImport = layImport;
    this.layShare = layShare;
    this.layStore = layStore;
    this.layBottom = layBottom;
    this.tvConfirm = tvConfirm;
    this.saveButton = saveButton;
    this.resultView = resultView;
    this.loadingView = loadingView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** parent only supplies layout parameters; the new view is not added to it. */
  @NonNull
  public static FragmentVelroZaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passes attachToParent false, so parent may be null here.
    return inflate(inflater, parent, false);
  }

  /**
   * With no parent the inflater cannot generate LayoutParams for the root, so the root's layout_
   * attributes in the XML are not kept.
   */
  @NonNull
  public static FragmentVelroZaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentVelroZaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false: LayoutInflater.inflate with attach true returns the
    // parent instead of the layout root, and bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_velroza_setting, parent, false);
    if (attachToParent) {
      // Adding here gives the same placement as attaching during inflation while root still names
      // the layout's own view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's LinearLayout root with every id below somewhere beneath
   * it. Lookups run in field order and the first one not found ends the method, so a layout
   * lacking both ivDiscord and tvBadge reports only ivDiscord, and no binding is returned.
   */
  @NonNull
  public static FragmentVelroZaSettingBinding bind(@NonNull View rootView) {
    // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
    // returns null when rootView is not a ViewGroup; a null here turns into the exception.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw missing(rootView, R.id.toolbar);
    }
    ImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.ivMore);
    if (ivMore == null) {
      throw missing(rootView, R.id.ivMore);
    }
    ImageView ivDiscord = ViewBindings.findChildViewById(rootView, R.id.ivDiscord);
    if (ivDiscord == null) {
      throw missing(rootView, R.id.ivDiscord);
    }
    ImageView ivHotEvent = ViewBindings.findChildViewById(rootView, R.id.ivHotEvent);
    if (ivHotEvent == null) {
      throw missing(rootView, R.id.ivHotEvent);
    }
    TextView tvBadge = ViewBindings.findChildViewById(rootView, R.id.tvBadge);
    if (tvBadge == null) {
      throw missing(rootView, R.id.tvBadge);
    }
    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    if (scrollView == null) {
      throw missing(rootView, R.id.scrollView);
    }
    FrameLayout layWidgetPreview2x2 = ViewBindings.findChildViewById(rootView, R.id.layWidgetPreview2x2);
    if (layWidgetPreview2x2 == null) {
      throw missing(rootView, R.id.layWidgetPreview2x2);
    }
    TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, R.id.tvWidgetTitle);
    if (tvWidgetTitle == null) {
      throw missing(rootView, R.id.tvWidgetTitle);
    }
    TextView tvIntroduction = ViewBindings.findChildViewById(rootView, R.id.tvIntroduction);
    if (tvIntroduction == null) {
      throw missing(rootView, R.id.tvIntroduction);
    }
    // The title and subtitle fields go by several names in the screen's code (the editors, the
    // save, the share): each name is the one title view or the one subtitle view.
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvAudioWidgetTitle);
    if (titleText == null) {
      throw missing(rootView, R.id.tvAudioWidgetTitle);
    }
    // Looked up under R.id.tvSubtitle rather than an id of its own.
    TextView photoTitleText = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
    if (photoTitleText == null) {
      throw missing(rootView, R.id.tvSubtitle);
    }
    // Same id and root as the titleText lookup, so the search returns that same view again.
    TextView audioTitleText = ViewBindings.findChildViewById(rootView, R.id.tvAudioWidgetTitle);
    if (audioTitleText == null) {
      throw missing(rootView, R.id.tvAudioWidgetTitle);
    }
    TextView tvUpload = ViewBindings.findChildViewById(rootView, R.id.tvUpload);
    if (tvUpload == null) {
      throw missing(rootView, R.id.tvUpload);
    }
    TextView tvUploadAudio = ViewBindings.findChildViewById(rootView, R.id.tvUploadAudio);
    if (tvUploadAudio == null) {
      throw missing(rootView, R.id.tvUploadAudio);
    }
    TextView tvAudioWidgetTitle = ViewBindings.findChildViewById(rootView, R.id.tvAudioWidgetTitle);
    if (tvAudioWidgetTitle == null) {
      throw missing(rootView, R.id.tvAudioWidgetTitle);
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvAudioWidgetTitle);
    if (tvTitle == null) {
      throw missing(rootView, R.id.tvAudioWidgetTitle);
    }
    // The generic result is cast to EditText at this assignment; if the view under this id is some
    // other TextView, a ClassCastException is thrown here rather than the missing-view exception.
    EditText nameInput = ViewBindings.findChildViewById(rootView, R.id.tvAudioWidgetTitle);
    if (nameInput == null) {
      throw missing(rootView, R.id.tvAudioWidgetTitle);
    }
    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
    if (tvSubtitle == null) {
      throw missing(rootView, R.id.tvSubtitle);
    }
    // Same cast rule as nameInput, for the view under R.id.tvSubtitle.
    EditText subtitleInput = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
    if (subtitleInput == null) {
      throw missing(rootView, R.id.tvSubtitle);
    }
    FrameLayout layInteractiveFeature = ViewBindings.findChildViewById(rootView, R.id.layInteractiveFeature);
    if (layInteractiveFeature == null) {
      throw missing(rootView, R.id.layInteractiveFeature);
    }
    FrameLayout layAccessibilityPermission = ViewBindings.findChildViewById(rootView, R.id.layAccessibilityPermission);
    if (layAccessibilityPermission == null) {
      throw missing(rootView, R.id.layAccessibilityPermission);
    }
    FrameLayout layAccessibilityHelper = ViewBindings.findChildViewById(rootView, R.id.layAccessibilityHelper);
    if (layAccessibilityHelper == null) {
      throw missing(rootView, R.id.layAccessibilityHelper);
    }
    // Declared with the library's SwitchView type, so the layout must use that class under this id
    // for the assignment's cast to succeed.
    SwitchView accessibilitySwitch = ViewBindings.findChildViewById(rootView, R.id.accessibilitySwitch);
    if (accessibilitySwitch == null) {
      throw missing(rootView, R.id.accessibilitySwitch);
    }
    FrameLayout layImport = ViewBindings.findChildViewById(rootView, R.id.layImport);
    if (layImport == null) {
      throw missing(rootView, R.id.layImport);
    }
    FrameLayout layShare = ViewBindings.findChildViewById(rootView, R.id.layShare);
    if (layShare == null) {
      throw missing(rootView, R.id.layShare);
    }
    FrameLayout layStore = ViewBindings.findChildViewById(rootView, R.id.layStore);
    if (layStore == null) {
      throw missing(rootView, R.id.layStore);
    }
    FrameLayout layBottom = ViewBindings.findChildViewById(rootView, R.id.layBottom);
    if (layBottom == null) {
      throw missing(rootView, R.id.layBottom);
    }
    TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
    if (tvConfirm == null) {
      throw missing(rootView, R.id.tvConfirm);
    }
    TextView saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
    if (saveButton == null) {
      throw missing(rootView, R.id.saveButton);
    }
    // Typed as plain View, so any view class under this id satisfies the lookup.
    View resultView = ViewBindings.findChildViewById(rootView, R.id.resultView);
    if (resultView == null) {
      throw missing(rootView, R.id.resultView);
    }
    LoadingView loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
    if (loadingView == null) {
      throw missing(rootView, R.id.loadingView);
    }
    // Arguments must follow the constructor's parameter order; most share the TextView or
    // FrameLayout type, so two swapped arguments still compile and bind the wrong view to a field.
    // The LinearLayout cast runs only after every lookup has passed.
    return new FragmentVelroZaSettingBinding((LinearLayout) rootView, toolbar, ivMore, ivDiscord, ivHotEvent, tvBadge, scrollView, layWidgetPreview2x2, tvWidgetTitle, tvIntroduction, titleText, photoTitleText, audioTitleText, tvUpload, tvUploadAudio, tvAudioWidgetTitle, tvTitle, nameInput, tvSubtitle, subtitleInput, layInteractiveFeature, layAccessibilityPermission, layAccessibilityHelper, accessibilitySwitch, layImport, layShare, layStore, layBottom, tvConfirm, saveButton, resultView, loadingView);
  }

  /**
   * Builds the exception but does not throw it, so each check reads throw missing(...) and the
   * compiler sees that branch end. getResourceName turns the int id into its package:type/entry
   * name, so the message for a missing ivMore ends in id/ivMore.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
