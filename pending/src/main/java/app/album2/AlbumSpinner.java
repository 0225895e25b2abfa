/*
 * Shows a modal popup list of albums backed by a cursor adapter. When a row is clicked, it writes
 * that album's name into a title view and then notifies an optional listener. The adapter and
 * albumNameView must be assigned before any row is picked, because selectAlbum reads both.
 */
package app.album2;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.zhihu.matisse.R;

public final class AlbumSpinner {
    @NonNull
    public ListPopupWindow popup;
    public TextView albumNameView;
    public CursorAdapter adapter;
    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public AlbumSpinner(@NonNull Context context) {
        popup = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popup.setModal(true);
        // Sizes are given in dp and scaled by density: at density 2.0 the content is 432 px wide,
        // shifted 32 px right and 96 px up.
        final float density = context.getResources().getDisplayMetrics().density;
        popup.setContentWidth((int) (density * 216));
        popup.setHorizontalOffset((int) (density * 16));
        popup.setVerticalOffset((int) (density * -48));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is updated before the outside listener runs, so the listener already
                // sees the new name.
                selectAlbum(position, parent.getContext());
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    public final void selectAlbum(int position, Context context) {
        popup.dismiss();
        final Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        final g7.a_2 albumInfo = g7.a_2.b(cursor);

        String albumName;
        // When albumInfo.a() is true, the localized all-albums string replaces the cursor's own
        // name.
        if (albumInfo.a()) {
            albumName = context.getString(R.string.album_name_all);
        } else {
            albumName = albumInfo.c;
        }
        // A hidden title fades in from alpha 0 over the system long animation time; a title that
        // is already visible only gets new text.
        if (albumNameView.getVisibility() == View.VISIBLE) {
            albumNameView.setText(albumName);
        } else {
            albumNameView.setAlpha(0f);
            albumNameView.setVisibility(View.VISIBLE);
            albumNameView.setText(albumName);
            albumNameView.animate().alpha(1f).setDuration(
                    context.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
        }
    }
}
