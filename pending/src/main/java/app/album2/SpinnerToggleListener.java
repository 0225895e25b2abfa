/*
 * Opens the album popup on click after fitting its height to the rows, at most six items tall:
 * with 100 px rows, 10 albums give 600 px and 3 give 300 px.
 */
package app.album2;

import android.content.res.Resources;
import android.view.View;

import com.zhihu.matisse.R;

public final class SpinnerToggleListener implements View.OnClickListener {
    public final AlbumSpinner owner;

    public SpinnerToggleListener(AlbumSpinner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final Resources resources = v.getResources();
        final int itemHeight = resources.getDimensionPixelSize(R.dimen.album_item_height);
        owner.popup.setHeight(owner.adapter.getCount() > 6
                ? itemHeight * 6 : itemHeight * owner.adapter.getCount());
        owner.popup.show();
    }
}
