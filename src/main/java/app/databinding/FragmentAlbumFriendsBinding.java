/*
 * Binds the album friends page (fragment_album_friends). Control runs from inflate(inflater) to
 * inflate(inflater, parent, attach) to bind. The layout is inflated detached and added to the
 * parent only if asked. bind then looks up all nine required children by id in a fixed order and
 * passes them, with the root, to the constructor. The first child not found stops the lookup with
 * a NullPointerException that names its resource, so a binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.box.picai.R;

/**
 * Album friends page: toolbar, phone search box, friends and pending-request lists with their titles, empty state and the guideline between the lists.
 */
public final class FragmentAlbumFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout laySearch;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView tvFriendsTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout layEmpty;

  /**
   * Declared as plain View, so bind accepts whatever view class carries the guideline id without a
   * cast.
   */
  @NonNull
  public final View guideline;

  @NonNull
  public final TextView tvPendingTitle;

  @NonNull
  public final RecyclerView pendingRecyclerView;

  public FragmentAlbumFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull FrameLayout laySearch,
      @NonNull EditText editSearch,
      @NonNull TextView tvFriendsTitle,
      @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout layEmpty,
      @NonNull View guideline,
      @NonNull TextView tvPendingTitle,
      @NonNull RecyclerView pendingRecyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.laySearch = laySearch;
    this.editSearch = editSearch;
    this.tvFriendsTitle = tvFriendsTitle;
    this.recyclerView = recyclerView;
    this.layEmpty = layEmpty;
    this.guideline = guideline;
    this.tvPendingTitle = tvPendingTitle;
    this.pendingRecyclerView = pendingRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root, so bind searches the right
    // tree. The root is added to the parent afterwards, and only when asked.
    View root = inflater.inflate(R.layout.fragment_album_friends, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumFriendsBinding bind(@NonNull View rootView) {
    // Each lookup searches the root's descendants. For example, if tvPendingTitle is absent,
    // toolbar through guideline are found first and the exception names tvPendingTitle;
    // pendingRecyclerView is never searched.
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw missing(rootView, R.id.toolbar);
    }
    FrameLayout laySearch = ViewBindings.findChildViewById(rootView, R.id.laySearch);
    if (laySearch == null) {
      throw missing(rootView, R.id.laySearch);
    }
    EditText editSearch = ViewBindings.findChildViewById(rootView, R.id.editSearch);
    if (editSearch == null) {
      throw missing(rootView, R.id.editSearch);
    }
    TextView tvFriendsTitle = ViewBindings.findChildViewById(rootView, R.id.tvFriendsTitle);
    if (tvFriendsTitle == null) {
      throw missing(rootView, R.id.tvFriendsTitle);
    }
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    if (recyclerView == null) {
      throw missing(rootView, R.id.recyclerView);
    }
    FrameLayout layEmpty = ViewBindings.findChildViewById(rootView, R.id.layEmpty);
    if (layEmpty == null) {
      throw missing(rootView, R.id.layEmpty);
    }
    View guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
    if (guideline == null) {
      throw missing(rootView, R.id.guideline);
    }
    TextView tvPendingTitle = ViewBindings.findChildViewById(rootView, R.id.tvPendingTitle);
    if (tvPendingTitle == null) {
      throw missing(rootView, R.id.tvPendingTitle);
    }
    RecyclerView pendingRecyclerView = ViewBindings.findChildViewById(rootView, R.id.pendingRecyclerView);
    if (pendingRecyclerView == null) {
      throw missing(rootView, R.id.pendingRecyclerView);
    }
    // The root is cast to ConstraintLayout, the declared root type; a layout with another root
    // class throws ClassCastException here.
    return new FragmentAlbumFriendsBinding((ConstraintLayout) rootView, toolbar, laySearch, editSearch, tvFriendsTitle, recyclerView, layEmpty, guideline, tvPendingTitle, pendingRecyclerView);
  }

  /**
   * Builds the exception instead of throwing it, so each check site reads as throw missing(...).
   * getResourceName turns the id into its package:type/name form for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }

}
