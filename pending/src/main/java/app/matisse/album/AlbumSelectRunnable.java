/*
 * Moves the album cursor and the activity's spinner to the same index, activity.b.d, then builds
 * an AlbumInfo from the cursor's row, loads it and passes it to activity.l.
 */
package app.matisse.album;

import android.database.Cursor;

import app.album2.AlbumSpinner;

import com.zhihu.matisse.ui.MatisseActivity;

import albums.AlbumInfo;

public final class AlbumSelectRunnable implements Runnable {
    public final Cursor cursor;
    public final MatisseActivity activity;

    public AlbumSelectRunnable(MatisseActivity matisseActivity, Cursor cursor) {
        this.activity = matisseActivity;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        this.cursor.moveToPosition(this.activity.b.d);
        MatisseActivity activity = this.activity;
        AlbumSpinner spinner = activity.e;
        int itemIdx = activity.b.d;
        spinner.popup.setSelection(itemIdx);
        spinner.selectAlbum(itemIdx, activity);
        // Reads the row chosen by the moveToPosition call at the top, so that call must come
        // first.
        AlbumInfo info = AlbumInfo.of(this.cursor);
        info.load();
        this.activity.l(info);
    }
}
