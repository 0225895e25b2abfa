/*
 * Inflates the genshin note layout and binds six LinearLayouts and seven TextViews under its
 * ConstraintLayout root. inflate inflates with the optional parent and adds the root to that
 * parent if one is given. It then looks up each view by id, in the order of the field
 * declarations, inside a labelled block. The first null lookup breaks out of the block, and its id
 * becomes the message of a NullPointerException. Only a complete set of views reaches the
 * constructor, which stores each view as given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

public final class GenshinNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Every view field is found by ViewBindings.findChildViewById, which searches the root's
   * children and their descendants but not the root itself.
   */
  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llExpedition;

  @NonNull
  public final LinearLayout llHomeCoin;

  @NonNull
  public final LinearLayout llResin;

  @NonNull
  public final LinearLayout llRoleExpeditions;

  @NonNull
  public final LinearLayout roleAvatars;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvException;

  @NonNull
  public final TextView tvExpedition;

  @NonNull
  public final TextView tvHomeCoin;

  @NonNull
  public final TextView tvResin;

  @NonNull
  public final TextView tvRoleExpeditions;

  @NonNull
  public final TextView tvUpdateTime;

  public GenshinNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llDiscount, @NonNull LinearLayout llExpedition,
      @NonNull LinearLayout llHomeCoin, @NonNull LinearLayout llResin,
      @NonNull LinearLayout llRoleExpeditions, @NonNull LinearLayout roleAvatars,
      @NonNull TextView tvDiscount, @NonNull TextView tvException, @NonNull TextView tvExpedition,
      @NonNull TextView tvHomeCoin, @NonNull TextView tvResin,
      @NonNull TextView tvRoleExpeditions, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.llDiscount = llDiscount;
    this.llExpedition = llExpedition;
    this.llHomeCoin = llHomeCoin;
    this.llResin = llResin;
    this.llRoleExpeditions = llRoleExpeditions;
    this.roleAvatars = roleAvatars;
    this.tvDiscount = tvDiscount;
    this.tvException = tvException;
    this.tvExpedition = tvExpedition;
    this.tvHomeCoin = tvHomeCoin;
    this.tvResin = tvResin;
    this.tvRoleExpeditions = tvRoleExpeditions;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * parent may be null; when it is given, it is used both to build the root's layout params and as
   * the container the root is added to.
   */
  @NonNull
  public static GenshinNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable FrameLayout parent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes become FrameLayout
    // params while still returning the new root rather than the parent.
    View rootView = inflater.inflate(R.layout.layout_genshin_note, parent, false);
    // The add happens before the lookups, so if a view is missing, the exception is thrown after
    // the root is already inside parent.
    if (parent != null) {
      parent.addView(rootView);
    }
    // The first child that is not found breaks out with its id.
    int id;
    missingId: {
      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.llExpedition;
      LinearLayout llExpedition = ViewBindings.findChildViewById(rootView, id);
      if (llExpedition == null) {
        break missingId;
      }

      id = R.id.llHomeCoin;
      LinearLayout llHomeCoin = ViewBindings.findChildViewById(rootView, id);
      if (llHomeCoin == null) {
        break missingId;
      }

      id = R.id.llResin;
      LinearLayout llResin = ViewBindings.findChildViewById(rootView, id);
      if (llResin == null) {
        break missingId;
      }

      id = R.id.llRoleExpeditions;
      LinearLayout llRoleExpeditions = ViewBindings.findChildViewById(rootView, id);
      if (llRoleExpeditions == null) {
        break missingId;
      }

      id = R.id.roleAvatars;
      LinearLayout roleAvatars = ViewBindings.findChildViewById(rootView, id);
      if (roleAvatars == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvException;
      TextView tvException = ViewBindings.findChildViewById(rootView, id);
      if (tvException == null) {
        break missingId;
      }

      id = R.id.tvExpedition;
      TextView tvExpedition = ViewBindings.findChildViewById(rootView, id);
      if (tvExpedition == null) {
        break missingId;
      }

      id = R.id.tvHomeCoin;
      TextView tvHomeCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCoin == null) {
        break missingId;
      }

      id = R.id.tvResin;
      TextView tvResin = ViewBindings.findChildViewById(rootView, id);
      if (tvResin == null) {
        break missingId;
      }

      id = R.id.tvRoleExpeditions;
      TextView tvRoleExpeditions = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleExpeditions == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The arguments follow the constructor: the six LinearLayouts first, then the seven
      // TextViews, in the same order as the lookups.
      return new GenshinNoteBinding((ConstraintLayout) rootView, llDiscount, llExpedition,
          llHomeCoin, llResin, llRoleExpeditions, roleAvatars, tvDiscount, tvException,
          tvExpedition, tvHomeCoin, tvResin, tvRoleExpeditions, tvUpdateTime);
    }
    // id names the first missing view in lookup order; for example, if llDiscount through
    // roleAvatars are found but tvDiscount is not, the message names tvDiscount's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so a layout lacking any of the thirteen ids fails at the
    // inflate call with that view's name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
