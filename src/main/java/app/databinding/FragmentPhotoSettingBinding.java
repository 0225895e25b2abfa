/*
 * Holds typed references to every view of the photo setting layout so callers avoid repeated
 * lookups. A caller gets an instance from one of the inflate overloads, which all lead to the
 * three-argument form, or from bind when it already has an inflated view. bind resolves each id in
 * turn and passes the results by position to the constructor. The fields are final and set once,
 * so the binding reflects the view tree at bind time and is never refreshed. If any id is absent,
 * bind throws before an object is made, so bind never returns a half-filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;
import com.github.iielse.switchbutton.SwitchView;
import com.iwdael.loading.LoadingView;

/**
 * The photo (audio-photo) widget setting page.
 */
public final class FragmentPhotoSettingBinding implements ViewBinding {
  /**
   * Private and read through getRoot. bind casts the root to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Only the 2x2 preview container is bound here; whatever the page puts inside it is added or
   * changed through this reference at run time.
   */
  @NonNull
  public final FrameLayout layWidgetPreview2x2;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMore;

  /**
   * bind only finds this list view; as with any RecyclerView, it shows nothing until a layout
   * manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView imageSelectRv;

  @NonNull
  public final TextView tvWidgetTitle;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvPhotoTitle;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadAudio;

  @NonNull
  public final TextView tvAudioWidgetTitle;

  @NonNull
  public final TextView tvSetTitleTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read the user's title from this field's text; tvTitle and tvSetTitleTitle are separate, plain
   * TextViews and do not hold the typed value.
   */
  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextView tvSetSubtitleTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Same role as titleInput, for the subtitle; tvSubtitle is a separate TextView.
   */
  @NonNull
  public final EditText subtitleInput;

  @NonNull
  public final FrameLayout layAccessibilityPermission;

  @NonNull
  public final FrameLayout layAccessibilityHelper;

  /**
   * The switch's class comes from a third-party library, so the layout must declare exactly that
   * class under this id or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final SwitchView accessibilitySwitch;

  @NonNull
  public final FrameLayout layBottom;

  /**
   * tvConfirm, btnConfirm, saveButton and saveLabel are four separate required views, so each of
   * the four ids must exist in the layout even if some stay hidden.
   */
  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView saveLabel;

  /**
   * Required like every other field; a layout without this id makes bind throw even though the
   * view may only appear during work.
   */
  @NonNull
  public final LoadingView loadingView;

  public FragmentPhotoSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout layWidgetPreview2x2,
      @NonNull ImageView ivImage,
      @NonNull ImageView ivMore,
      @NonNull RecyclerView imageSelectRv,
      @NonNull TextView tvWidgetTitle,
      @NonNull TextView tvIntroduction,
      @NonNull TextView tvPhotoTitle,
      @NonNull TextView tvUpload,
      @NonNull TextView tvUploadAudio,
      @NonNull TextView tvAudioWidgetTitle,
      @NonNull TextView tvSetTitleTitle,
      @NonNull TextView tvTitle,
      @NonNull EditText titleInput,
      @NonNull TextView tvSetSubtitleTitle,
      @NonNull TextView tvSubtitle,
      @NonNull EditText subtitleInput,
      @NonNull FrameLayout layAccessibilityPermission,
      @NonNull FrameLayout layAccessibilityHelper,
      @NonNull SwitchView accessibilitySwitch,
      @NonNull FrameLayout layBottom,
      @NonNull TextView tvConfirm,
      @NonNull TextView btnConfirm,
      @NonNull TextView saveButton,
      @NonNull TextView saveLabel,
      @NonNull LoadingView loadingView) {
    // Plain assignments with no checks or copies; each field refers to the same view object as the
    // tree.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.layWidgetPreview2x2 = layWidgetPreview2x2;
    this.ivImage = ivImage;
    this.ivMore = ivMore;
    this.imageSelectRv = imageSelectRv;
    this.tvWidgetTitle = tvWidgetTitle;
    this.tvIntroduction = tvIntroduction;
    this.tvPhotoTitle = tvPhotoTitle;
    this.tvUpload = tvUpload;
    this.tvUploadAudio = tvUploadAudio;
    this.tvAudioWidgetTitle = tvAudioWidgetTitle;
    this.tvSetTitleTitle = tvSetTitleTitle;
    this.tvTitle = tvTitle;
    this.titleInput = titleInput;
    this.tvSetSubtitleTitle = tvSetSubtitleTitle;
    this.tvSubtitle = tvSubtitle;
    this.subtitleInput = subtitleInput;
    this.layAccessibilityPermission = layAccessibilityPermission;
    this.layAccessibilityHelper = layAccessibilityHelper;
    this.accessibilitySwitch = accessibilitySwitch;
    this.layBottom = layBottom;
    this.tvConfirm = tvConfirm;
    this.btnConfirm = btnConfirm;
    this.saveButton = saveButton;
    this.saveLabel = saveLabel;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root on every call; it is the view that inflate attached or that was passed
    // to bind.
    return rootView;
  }

  /** parent only supplies layout parameters; the new view is not added to it. */
  @NonNull
  public static FragmentPhotoSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The view comes back detached, so the caller decides when to add it; calling the
    // three-argument form with true would add it at once.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentPhotoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes take effect only once it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; with attach set
    // it would return parent instead of the layout root, and bind would then search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_photo_setting, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the result is the same whether or not the view was attached.
    return bind(root);
  }

  /**
   * Looks up ids in field order and stops at the first absent one. Example: if tvUpload is absent,
   * the exception names tvUpload, even when later ids are also absent and the ten earlier lookups
   * succeeded.
   */
  @NonNull
  public static FragmentPhotoSettingBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the views under rootView, not rootView itself, and
    // returns null for an unknown id instead of throwing, so these null checks are the only
    // failure path for an absent id.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw missing(rootView, R.id.toolbar);
    }
    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    if (scrollView == null) {
      throw missing(rootView, R.id.scrollView);
    }
    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
    if (contentLayout == null) {
      throw missing(rootView, R.id.contentLayout);
    }
    FrameLayout layWidgetPreview2x2 = ViewBindings.findChildViewById(rootView, R.id.layWidgetPreview2x2);
    if (layWidgetPreview2x2 == null) {
      throw missing(rootView, R.id.layWidgetPreview2x2);
    }
    ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
    if (ivImage == null) {
      throw missing(rootView, R.id.ivImage);
    }
    ImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.ivMore);
    if (ivMore == null) {
      throw missing(rootView, R.id.ivMore);
    }
    RecyclerView imageSelectRv = ViewBindings.findChildViewById(rootView, R.id.imageSelectRv);
    if (imageSelectRv == null) {
      throw missing(rootView, R.id.imageSelectRv);
    }
    TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, R.id.tvWidgetTitle);
    if (tvWidgetTitle == null) {
      throw missing(rootView, R.id.tvWidgetTitle);
    }
    TextView tvIntroduction = ViewBindings.findChildViewById(rootView, R.id.tvIntroduction);
    if (tvIntroduction == null) {
      throw missing(rootView, R.id.tvIntroduction);
    }
    TextView tvPhotoTitle = ViewBindings.findChildViewById(rootView, R.id.tvPhotoTitle);
    if (tvPhotoTitle == null) {
      throw missing(rootView, R.id.tvPhotoTitle);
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
    TextView tvSetTitleTitle = ViewBindings.findChildViewById(rootView, R.id.tvSetTitleTitle);
    if (tvSetTitleTitle == null) {
      throw missing(rootView, R.id.tvSetTitleTitle);
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (tvTitle == null) {
      throw missing(rootView, R.id.tvTitle);
    }
    // The generic return type takes its target type from the variable, so a view of another class
    // under this id throws ClassCastException here rather than returning null.
    EditText titleInput = ViewBindings.findChildViewById(rootView, R.id.titleInput);
    if (titleInput == null) {
      throw missing(rootView, R.id.titleInput);
    }
    TextView tvSetSubtitleTitle = ViewBindings.findChildViewById(rootView, R.id.tvSetSubtitleTitle);
    if (tvSetSubtitleTitle == null) {
      throw missing(rootView, R.id.tvSetSubtitleTitle);
    }
    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
    if (tvSubtitle == null) {
      throw missing(rootView, R.id.tvSubtitle);
    }
    EditText subtitleInput = ViewBindings.findChildViewById(rootView, R.id.subtitleInput);
    if (subtitleInput == null) {
      throw missing(rootView, R.id.subtitleInput);
    }
    FrameLayout layAccessibilityPermission = ViewBindings.findChildViewById(rootView, R.id.layAccessibilityPermission);
    if (layAccessibilityPermission == null) {
      throw missing(rootView, R.id.layAccessibilityPermission);
    }
    FrameLayout layAccessibilityHelper = ViewBindings.findChildViewById(rootView, R.id.layAccessibilityHelper);
    if (layAccessibilityHelper == null) {
      throw missing(rootView, R.id.layAccessibilityHelper);
    }
    SwitchView accessibilitySwitch = ViewBindings.findChildViewById(rootView, R.id.accessibilitySwitch);
    if (accessibilitySwitch == null) {
      throw missing(rootView, R.id.accessibilitySwitch);
    }
    FrameLayout layBottom = ViewBindings.findChildViewById(rootView, R.id.layBottom);
    if (layBottom == null) {
      throw missing(rootView, R.id.layBottom);
    }
    TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
    if (tvConfirm == null) {
      throw missing(rootView, R.id.tvConfirm);
    }
    TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
    if (btnConfirm == null) {
      throw missing(rootView, R.id.btnConfirm);
    }
    TextView saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
    if (saveButton == null) {
      throw missing(rootView, R.id.saveButton);
    }
    TextView saveLabel = ViewBindings.findChildViewById(rootView, R.id.saveLabel);
    if (saveLabel == null) {
      throw missing(rootView, R.id.saveLabel);
    }
    // This is the last lookup; the order of the lookups decides only which absent id is reported
    // first.
    LoadingView loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
    if (loadingView == null) {
      throw missing(rootView, R.id.loadingView);
    }
    // The cast runs only after every id is found, so a layout with all ids but a different root
    // type fails here with ClassCastException, not NullPointerException.
    return new FragmentPhotoSettingBinding((LinearLayout) rootView, toolbar, scrollView, contentLayout, layWidgetPreview2x2, ivImage, ivMore, imageSelectRv, tvWidgetTitle, tvIntroduction, tvPhotoTitle, tvUpload, tvUploadAudio, tvAudioWidgetTitle, tvSetTitleTitle, tvTitle, titleInput, tvSetSubtitleTitle, tvSubtitle, subtitleInput, layAccessibilityPermission, layAccessibilityHelper, accessibilitySwitch, layBottom, tvConfirm, btnConfirm, saveButton, saveLabel, loadingView);
  }

  /**
   * Builds the exception but does not throw it; callers write throw missing(...) so each branch
   * visibly ends. getResourceName turns the int id into a readable resource name for the message,
   * and it throws Resources.NotFoundException if rootView's resources do not know the id.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
