/*
 * Closes the screen that owns a fragment when clicked. kind chooses which BaseFragment subclass
 * owner is cast to. Each live branch null-checks the owner and calls its finishActivity. Kind 0
 * does nothing. Kinds 1 to 4 handle AlbumEditProfileFragment, AlbumFriendsFragment,
 * ObroVelBlockDetailFragment and MediumWidgetFragment. Every other kind treats the owner as a
 * WidgetTutorialFragment.
 */
package app.debug;

import android.view.View;

import app.album.AlbumEditProfileFragment;
import app.album.AlbumFriendsFragment;
import app.obrovel.ObroVelBlockDetailFragment;
import app.pager.BaseFragment;
import app.widget.config.MediumWidgetFragment;

import kotlin.jvm.internal.Intrinsics;

import widget.tutorial.WidgetTutorialFragment;

public final class PanelCloseClickListener implements View.OnClickListener {

    public final int kind;

    public final BaseFragment owner;
    public @Override void onClick(View view) {
        switch (this.kind) {
        case 0:
            // Kind 0 is built by no caller (they pass 1 and 2), and no DebugPanelFragment
            // class exists; the original body stays as a comment:
            // DebugPanelFragment debugPanelFragment = (DebugPanelFragment) this.owner;
            // Intrinsics.checkNotNullParameter(debugPanelFragment, "this$0");
            // debugPanelFragment.finishActivity();
            return;
        case 1:
            // If the owner is a different subclass than kind implies, the cast throws
            // ClassCastException before the null check runs.
            AlbumEditProfileFragment albumEditProfileFragment = (AlbumEditProfileFragment) this.owner;
            Intrinsics.checkNotNullParameter(albumEditProfileFragment, "this$0");
            albumEditProfileFragment.finishActivity();
            return;
        case 2:
            AlbumFriendsFragment albumFriendsFragment = (AlbumFriendsFragment) this.owner;
            Intrinsics.checkNotNullParameter(albumFriendsFragment, "this$0");
            albumFriendsFragment.finishActivity();
            return;
        case 3:
        
            ObroVelBlockDetailFragment obroVelBlockDetailFragment = (ObroVelBlockDetailFragment)this.owner;
            Intrinsics.checkNotNullParameter(obroVelBlockDetailFragment, "this$0");
            obroVelBlockDetailFragment.finishActivity();
            
            return ;
        case 4:
        
            MediumWidgetFragment mediumWidgetFragment = (MediumWidgetFragment)this.owner;
            Intrinsics.checkNotNullParameter(mediumWidgetFragment, "this$0");
            mediumWidgetFragment.finishActivity();
            
            return;
        default:
        
            // The default branch catches every value outside 0 to 4, negative kinds included.
            WidgetTutorialFragment widgetTutorialFragment = (WidgetTutorialFragment)this.owner;
            Intrinsics.checkNotNullParameter(widgetTutorialFragment, "this$0");
            widgetTutorialFragment.finishActivity();
            
            return ;
        }
   
    }

    /**
     * Callers must pair kind with the owner's actual class, because only the cast in onClick
     * enforces the match.
     */
    public PanelCloseClickListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.owner = baseFragment;
    }
}
