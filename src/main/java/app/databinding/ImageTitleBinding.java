/*
 * Binds an existing LinearLayout that shows an image above or beside a title. bind looks up the
 * image and then the title by id inside the given view. On success it wraps them with the root;
 * otherwise it throws an exception naming the first id that was not found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.box.picai.R;

public final class ImageTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    public ImageTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                              @NonNull TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /**
     * Nothing is inflated here; rootView must already hold both children as descendants, since the
     * search does not match the root's own id.
     */
    @NonNull
    public static ImageTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the passed view to be a LinearLayout; any other root type fails this cast
            // with a ClassCastException.
            return new ImageTitleBinding((LinearLayout) rootView, ivImage, tvTitle);
        }
        // Example: if ivImage exists but tvTitle does not, id holds R.id.tvTitle at this point, so
        // the message names the title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
