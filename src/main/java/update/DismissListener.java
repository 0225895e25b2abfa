/*
 * Dismiss listener that finishes the given RequestPermissionActivity once the dialog it is
 * attached to goes away.
 */
package update;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import io.belvinor.android.update.activity.RequestPermissionActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final RequestPermissionActivity activity;

   public DismissListener(RequestPermissionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      RequestPermissionActivity host = this.activity;
      // A null activity throws here, before finish is called.
      Intrinsics.checkNotNullParameter(host, "this$0");
      host.finish();
   }
}
