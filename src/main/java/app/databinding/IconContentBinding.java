/*
 * Binds an existing ConstraintLayout that shows an icon and a line of text. bind takes a view that
 * is already inflated and checks three ids in order. It returns a binding that holds the icon and
 * text views, and any missing id stops it with an exception naming that id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

public final class IconContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView contentView;

    public IconContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
                               @NonNull TextView contentView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.contentView = contentView;
    }

    /**
     * Unlike inflate in sibling bindings, this creates nothing: rootView must already contain the
     * children, and the search covers only its descendants.
     */
    @NonNull
    public static IconContentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // point must be present for bind to succeed, in the same way as the two views that are
            // stored.
            id = R.id.point;
            View point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The passed view must itself be a ConstraintLayout; any other type fails this cast
            // with a ClassCastException.
            return new IconContentBinding((ConstraintLayout) rootView, ivIcon, tvContent);
        }
        // Example: with ivIcon present but point missing, id holds R.id.point here, and that name
        // is what the message reports.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
