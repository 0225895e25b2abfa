/*
 * Binds the debug screen from an inflated root. bind looks up all twenty-four required children by
 * id, in the same order as the fields, and passes them with the root to the constructor, which
 * only stores them. There is no inflate here, so the caller inflates the layout and hands its root
 * to bind. A missing child ends bind with a NullPointerException naming that id, so a finished
 * binding never holds a null view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;
import com.github.iielse.switchbutton.SwitchView;

/**
 * The debug screen (fragment_debug): user and Sentry ids, market text, the two flag switches, the tool buttons and the watermark preview frame.
 */
public final class FragmentDebugBinding implements ViewBinding {
  /**
   * bind casts the inflated root to this type, so the layout's root element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvSentry;

  @NonNull
  public final TextView tvMarket;

  /**
   * SwitchView comes from the com.github.iielse.switchbutton library rather than the platform
   * Switch, so its API is that library's.
   */
  @NonNull
  public final SwitchView vipWidgetSwitch;

  @NonNull
  public final SwitchView genshinRefreshTimeSwitch;

  /**
   * Fourteen Buttons run from here to btnPickImage. The binding only exposes them; any click
   * handling is set by whoever holds the binding.
   */
  @NonNull
  public final Button btnInternalDebug;

  @NonNull
  public final Button btnWeather;

  @NonNull
  public final Button btnRefreshHitokoto;

  @NonNull
  public final Button btnRefreshTime;

  @NonNull
  public final Button btnPackageList;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final Button btnStartScheme;

  @NonNull
  public final Button btnUploadLog;

  @NonNull
  public final Button btnIsUpload;

  @NonNull
  public final Button btnRewardAd;

  @NonNull
  public final Button btnThermal;

  @NonNull
  public final Button btnTempleBlock;

  @NonNull
  public final Button btnExtractAudio;

  @NonNull
  public final Button btnPickImage;

  @NonNull
  public final FrameLayout layWatermark;

  /**
   * An EditText, so the interval arrives as text, and anything reading it must parse it and handle
   * empty or non-numeric input itself.
   */
  @NonNull
  public final EditText etGenshinInterval;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final EditText inputFirst;

  /**
   * Takes twenty-five arguments: the root, then the twenty-four children in field order. With
   * fourteen Buttons in a row, swapping two compiles and silently binds the wrong button, so the
   * call in bind is the reference order.
   */
  public FragmentDebugBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvUser,
      @NonNull TextView tvSentry,
      @NonNull TextView tvMarket,
      @NonNull SwitchView vipWidgetSwitch,
      @NonNull SwitchView genshinRefreshTimeSwitch,
      @NonNull Button btnInternalDebug,
      @NonNull Button btnWeather,
      @NonNull Button btnRefreshHitokoto,
      @NonNull Button btnRefreshTime,
      @NonNull Button btnPackageList,
      @NonNull Button btnFeedback,
      @NonNull Button btnStartScheme,
      @NonNull Button btnUploadLog,
      @NonNull Button btnIsUpload,
      @NonNull Button btnRewardAd,
      @NonNull Button btnThermal,
      @NonNull Button btnTempleBlock,
      @NonNull Button btnExtractAudio,
      @NonNull Button btnPickImage,
      @NonNull FrameLayout layWatermark,
      @NonNull EditText etGenshinInterval,
      @NonNull TextView textSecond,
      @NonNull EditText inputFirst) {
    // Assignment only, with no null checks here, so non-null views are guaranteed only when the
    // binding comes from bind.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvUser = tvUser;
    this.tvSentry = tvSentry;
    this.tvMarket = tvMarket;
    this.vipWidgetSwitch = vipWidgetSwitch;
    this.genshinRefreshTimeSwitch = genshinRefreshTimeSwitch;
    this.btnInternalDebug = btnInternalDebug;
    this.btnWeather = btnWeather;
    this.btnRefreshHitokoto = btnRefreshHitokoto;
    this.btnRefreshTime = btnRefreshTime;
    this.btnPackageList = btnPackageList;
    this.btnFeedback = btnFeedback;
    this.btnStartScheme = btnStartScheme;
    this.btnUploadLog = btnUploadLog;
    this.btnIsUpload = btnIsUpload;
    this.btnRewardAd = btnRewardAd;
    this.btnThermal = btnThermal;
    this.btnTempleBlock = btnTempleBlock;
    this.btnExtractAudio = btnExtractAudio;
    this.btnPickImage = btnPickImage;
    this.layWatermark = layWatermark;
    this.etGenshinInterval = etGenshinInterval;
    this.textSecond = textSecond;
    this.inputFirst = inputFirst;
  }

  /**
   * Returns the same LinearLayout that bind received, typed as LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass the root of the inflated debug layout; each lookup searches that root's
   * descendants by id.
   */
  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // Each lookup has its own null check, so the failure names the exact id. For example, a layout
    // without btnThermal passes the first sixteen lookups and throws for btnThermal, leaving
    // btnTempleBlock and later views unchecked.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw missing(rootView, R.id.toolbar);
    }
    TextView tvUser = ViewBindings.findChildViewById(rootView, R.id.tvUser);
    if (tvUser == null) {
      throw missing(rootView, R.id.tvUser);
    }
    TextView tvSentry = ViewBindings.findChildViewById(rootView, R.id.tvSentry);
    if (tvSentry == null) {
      throw missing(rootView, R.id.tvSentry);
    }
    TextView tvMarket = ViewBindings.findChildViewById(rootView, R.id.tvMarket);
    if (tvMarket == null) {
      throw missing(rootView, R.id.tvMarket);
    }
    // findChildViewById is generic, so the result is assigned as SwitchView without an explicit
    // cast; a view of another class under this id fails with ClassCastException on this
    // assignment.
    SwitchView vipWidgetSwitch = ViewBindings.findChildViewById(rootView, R.id.vipWidgetSwitch);
    if (vipWidgetSwitch == null) {
      throw missing(rootView, R.id.vipWidgetSwitch);
    }
    SwitchView genshinRefreshTimeSwitch = ViewBindings.findChildViewById(rootView, R.id.genshinRefreshTimeSwitch);
    if (genshinRefreshTimeSwitch == null) {
      throw missing(rootView, R.id.genshinRefreshTimeSwitch);
    }
    Button btnInternalDebug = ViewBindings.findChildViewById(rootView, R.id.btnInternalDebug);
    if (btnInternalDebug == null) {
      throw missing(rootView, R.id.btnInternalDebug);
    }
    Button btnWeather = ViewBindings.findChildViewById(rootView, R.id.btnWeather);
    if (btnWeather == null) {
      throw missing(rootView, R.id.btnWeather);
    }
    Button btnRefreshHitokoto = ViewBindings.findChildViewById(rootView, R.id.btnRefreshHitokoto);
    if (btnRefreshHitokoto == null) {
      throw missing(rootView, R.id.btnRefreshHitokoto);
    }
    Button btnRefreshTime = ViewBindings.findChildViewById(rootView, R.id.btnRefreshTime);
    if (btnRefreshTime == null) {
      throw missing(rootView, R.id.btnRefreshTime);
    }
    Button btnPackageList = ViewBindings.findChildViewById(rootView, R.id.btnPackageList);
    if (btnPackageList == null) {
      throw missing(rootView, R.id.btnPackageList);
    }
    Button btnFeedback = ViewBindings.findChildViewById(rootView, R.id.btnFeedback);
    if (btnFeedback == null) {
      throw missing(rootView, R.id.btnFeedback);
    }
    Button btnStartScheme = ViewBindings.findChildViewById(rootView, R.id.btnStartScheme);
    if (btnStartScheme == null) {
      throw missing(rootView, R.id.btnStartScheme);
    }
    Button btnUploadLog = ViewBindings.findChildViewById(rootView, R.id.btnUploadLog);
    if (btnUploadLog == null) {
      throw missing(rootView, R.id.btnUploadLog);
    }
    Button btnIsUpload = ViewBindings.findChildViewById(rootView, R.id.btnIsUpload);
    if (btnIsUpload == null) {
      throw missing(rootView, R.id.btnIsUpload);
    }
    Button btnRewardAd = ViewBindings.findChildViewById(rootView, R.id.btnRewardAd);
    if (btnRewardAd == null) {
      throw missing(rootView, R.id.btnRewardAd);
    }
    Button btnThermal = ViewBindings.findChildViewById(rootView, R.id.btnThermal);
    if (btnThermal == null) {
      throw missing(rootView, R.id.btnThermal);
    }
    Button btnTempleBlock = ViewBindings.findChildViewById(rootView, R.id.btnTempleBlock);
    if (btnTempleBlock == null) {
      throw missing(rootView, R.id.btnTempleBlock);
    }
    Button btnExtractAudio = ViewBindings.findChildViewById(rootView, R.id.btnExtractAudio);
    if (btnExtractAudio == null) {
      throw missing(rootView, R.id.btnExtractAudio);
    }
    Button btnPickImage = ViewBindings.findChildViewById(rootView, R.id.btnPickImage);
    if (btnPickImage == null) {
      throw missing(rootView, R.id.btnPickImage);
    }
    FrameLayout layWatermark = ViewBindings.findChildViewById(rootView, R.id.layWatermark);
    if (layWatermark == null) {
      throw missing(rootView, R.id.layWatermark);
    }
    // The two EditTexts and textSecond are the last views looked up, so they are reached only
    // after every switch and button has been found.
    EditText etGenshinInterval = ViewBindings.findChildViewById(rootView, R.id.etGenshinInterval);
    if (etGenshinInterval == null) {
      throw missing(rootView, R.id.etGenshinInterval);
    }
    TextView textSecond = ViewBindings.findChildViewById(rootView, R.id.textSecond);
    if (textSecond == null) {
      throw missing(rootView, R.id.textSecond);
    }
    EditText inputFirst = ViewBindings.findChildViewById(rootView, R.id.inputFirst);
    if (inputFirst == null) {
      throw missing(rootView, R.id.inputFirst);
    }
    // Constructor argument order must match the lookups above and the field order. The root is
    // cast to LinearLayout, and a different root class throws ClassCastException here.
    return new FragmentDebugBinding((LinearLayout) rootView, toolbar, tvUser, tvSentry, tvMarket, vipWidgetSwitch, genshinRefreshTimeSwitch, btnInternalDebug, btnWeather, btnRefreshHitokoto, btnRefreshTime, btnPackageList, btnFeedback, btnStartScheme, btnUploadLog, btnIsUpload, btnRewardAd, btnThermal, btnTempleBlock, btnExtractAudio, btnPickImage, layWatermark, etGenshinInterval, textSecond, inputFirst);
  }

  /**
   * Returns the exception for the caller to throw, which keeps each check to a single throw
   * statement. getResourceName supplies the full resource name for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
