/*
 * Rx Action that dispatches on kind. Kind 0 dismisses the owner's dialog; any other kind clears an
 * album fragment's loading-more flag.
 */
package app.network2;

import kotlin.jvm.internal.Intrinsics;

import app.album.AlbumPhotosFragment;

import io.reactivex.functions.Action;

public final class CallbackRunnable implements Action {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Every kind other than 0 takes the default branch, so target must have the type that
        // branch casts to, or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                BaseFlowOperator baseFlowOperator = (BaseFlowOperator) this.target;
                Intrinsics.checkNotNullParameter(baseFlowOperator, "this$0");
                // The owner must also implement DialogHolder, or this cast fails.
                DialogHolder dialogHolder = (DialogHolder) baseFlowOperator;
                new DismissDialogAction(dialogHolder).invoke();
                return;
            default:
                AlbumPhotosFragment albumPhotosFragment = (AlbumPhotosFragment) this.target;
                int flag = AlbumPhotosFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(albumPhotosFragment, "this$0");
                albumPhotosFragment.isLoadingMore = false;
                return;
        }
    }
}
